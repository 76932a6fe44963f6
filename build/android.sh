#!/usr/bin/env bash
# Android packaging steps that Maven has no plugin for, run by maven-antrun-plugin.
#   main: unpacks the AARs of target/aar, puts their classes into target/classes and makes the
#         R classes (the app's and each library's) and target/resources.ap_ with Debian's aapt.
#   test: puts the classes of the AARs of target/aar-test into target/test-classes and writes the
#         config that tells Robolectric where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target

unpack_classes() { # aar folder, destination
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qo "$jar" -d "$2"
        fi
    done
    rm -f "$2/META-INF/MANIFEST.MF"
}

if [ "${1:-main}" = test ]; then
    for aar in "$t"/aar-test/*/*.aar; do
        dir=${aar%.aar}
        unzip -qo "$aar" -d "$dir"
        unpack_classes "$dir" "$t/test-classes"
    done
    mkdir -p "$t/test-classes/com/android/tools"
    cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.brarirel.deleteapps
CONFIG
    exit 0
fi

res=()
packages=()
for aar in "$t"/aar/*/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir/res"
    unzip -qo "$aar" -d "$dir"
    mkdir -p "$t/classes"
    unpack_classes "$dir" "$t/classes"
    if [ -d "$dir/res" ]; then
        # aapt v1 reads none of these aapt2 forms
        find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;' \
            -e 's#<attr\s+format="[^"]*"\s+(name="android:)#<attr $1#g;' \
            -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g;' {} +
        find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 28 \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -J "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
