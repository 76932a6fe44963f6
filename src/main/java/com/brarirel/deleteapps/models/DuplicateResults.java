/*
 * Groups found files by kind: each public field maps a Long key to the list of File objects filed
 * under that key, with one map per extension such as mp3, pdf or apk, plus cache, dat, nomedia and
 * emptyshow. Each map starts null and is filled only through its setter or by direct field
 * assignment. Every getter hands back the same map object it holds, so edits made through a getter
 * change this object. The class is Serializable and every field type it holds is serializable, so
 * a whole instance can be written out and read back as one.
 */
package com.brarirel.deleteapps.models;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to read back.
 */
public class DuplicateResults implements Serializable {
    /**
     * Most field names are a file extension in lowercase without the dot; adding a kind means a
     * new field plus a getter and setter named to match.
     */
    public HashMap<Long, ArrayList<File>> amr;

    public HashMap<Long, ArrayList<File>> aac;

    public HashMap<Long, ArrayList<File>> mp3;

    public HashMap<Long, ArrayList<File>> wav;

    public HashMap<Long, ArrayList<File>> ogg;

    /**
     * A Java identifier cannot begin with a digit, so the field for 3gp files carries a leading
     * underscore, and its accessors are get_3gp and set_3gp.
     */
    public HashMap<Long, ArrayList<File>> _3gp;

    public HashMap<Long, ArrayList<File>> mkv;

    public HashMap<Long, ArrayList<File>> flac;

    public HashMap<Long, ArrayList<File>> mp4;

    public HashMap<Long, ArrayList<File>> webm;

    public HashMap<Long, ArrayList<File>> xml;

    public HashMap<Long, ArrayList<File>> jpg;

    public HashMap<Long, ArrayList<File>> bmp;

    public HashMap<Long, ArrayList<File>> jpeg;

    public HashMap<Long, ArrayList<File>> png;

    public HashMap<Long, ArrayList<File>> nomedia;

    public HashMap<Long, ArrayList<File>> gif;

    public HashMap<Long, ArrayList<File>> docx;

    public HashMap<Long, ArrayList<File>> xlsx;

    public HashMap<Long, ArrayList<File>> pdf;

    public HashMap<Long, ArrayList<File>> doc;
    /**
     * Field order has no effect on lookups; m4a sits among the document kinds but works like every
     * other map.
     */
    public HashMap<Long, ArrayList<File>> m4a;

    public HashMap<Long, ArrayList<File>> txt;

    public HashMap<Long, ArrayList<File>> zip;

    /**
     * cache, dat and nomedia use the same map shape as the media kinds, and nothing in this class
     * treats them differently.
     */
    public HashMap<Long, ArrayList<File>> cache;

    public HashMap<Long, ArrayList<File>> dat;

    public HashMap<Long, ArrayList<File>> apk;

    public HashMap<Long, ArrayList<File>> vcf;

    public HashMap<Long, ArrayList<File>> js;
    public HashMap<Long, ArrayList<File>> css;

    public HashMap<Long, ArrayList<File>> html;

    /**
     * emptyshow uses the same Long-to-list shape as the extension maps and is read and written the
     * same way.
     */
    public HashMap<Long, ArrayList<File>> emptyshow;

    /**
     * Returns the live map, or null if no setter has run, so callers need a null check before
     * iterating.
     */
    public HashMap<Long, ArrayList<File>> getAmr() {
        return amr;
    }

    /**
     * Stores the caller's map by reference, so later changes the caller makes to it show up here;
     * passing null clears the kind.
     */
    public void setAmr(HashMap<Long, ArrayList<File>> amr) {
        this.amr = amr;
    }

    public HashMap<Long, ArrayList<File>> getAac() {
        return aac;
    }

    public void setAac(HashMap<Long, ArrayList<File>> aac) {
        this.aac = aac;
    }

    public HashMap<Long, ArrayList<File>> getMp3() {
        return mp3;
    }

    public void setMp3(HashMap<Long, ArrayList<File>> mp3) {
        this.mp3 = mp3;
    }

    public HashMap<Long, ArrayList<File>> getWav() {
        return wav;
    }

    public void setWav(HashMap<Long, ArrayList<File>> wav) {
        this.wav = wav;
    }

    public HashMap<Long, ArrayList<File>> getOgg() {
        return ogg;
    }

    public void setOgg(HashMap<Long, ArrayList<File>> ogg) {
        this.ogg = ogg;
    }

    public HashMap<Long, ArrayList<File>> get_3gp() {
        return _3gp;
    }

    public void set_3gp(HashMap<Long, ArrayList<File>> _3gp) {
        this._3gp = _3gp;
    }

    public HashMap<Long, ArrayList<File>> getMkv() {
        return mkv;
    }

    public void setMkv(HashMap<Long, ArrayList<File>> mkv) {
        this.mkv = mkv;
    }

    public HashMap<Long, ArrayList<File>> getFlac() {
        return flac;
    }

    public void setFlac(HashMap<Long, ArrayList<File>> flac) {
        this.flac = flac;
    }

    public HashMap<Long, ArrayList<File>> getMp4() {
        return mp4;
    }

    public void setMp4(HashMap<Long, ArrayList<File>> mp4) {
        this.mp4 = mp4;
    }

    public HashMap<Long, ArrayList<File>> getWebm() {
        return webm;
    }

    public void setWebm(HashMap<Long, ArrayList<File>> webm) {
        this.webm = webm;
    }

    public HashMap<Long, ArrayList<File>> getXml() {
        return xml;
    }

    public void setXml(HashMap<Long, ArrayList<File>> xml) {
        this.xml = xml;
    }

    /**
     * jpg and jpeg are separate maps, so files with the two spellings are kept under different
     * fields.
     */
    public HashMap<Long, ArrayList<File>> getJpg() {
        return jpg;
    }

    public void setJpg(HashMap<Long, ArrayList<File>> jpg) {
        this.jpg = jpg;
    }

    public HashMap<Long, ArrayList<File>> getBmp() {
        return bmp;
    }

    public void setBmp(HashMap<Long, ArrayList<File>> bmp) {
        this.bmp = bmp;
    }

    public HashMap<Long, ArrayList<File>> getJpeg() {
        return jpeg;
    }

    public void setJpeg(HashMap<Long, ArrayList<File>> jpeg) {
        this.jpeg = jpeg;
    }

    public HashMap<Long, ArrayList<File>> getPng() {
        return png;
    }

    public void setPng(HashMap<Long, ArrayList<File>> png) {
        this.png = png;
    }

    public HashMap<Long, ArrayList<File>> getNomedia() {
        return nomedia;
    }

    public void setNomedia(HashMap<Long, ArrayList<File>> nomedia) {
        this.nomedia = nomedia;
    }

    public HashMap<Long, ArrayList<File>> getGif() {
        return gif;
    }

    public void setGif(HashMap<Long, ArrayList<File>> gif) {
        this.gif = gif;
    }

    public HashMap<Long, ArrayList<File>> getDocx() {
        return docx;
    }

    public void setDocx(HashMap<Long, ArrayList<File>> docx) {
        this.docx = docx;
    }

    public HashMap<Long, ArrayList<File>> getXlsx() {
        return xlsx;
    }

    public void setXlsx(HashMap<Long, ArrayList<File>> xlsx) {
        this.xlsx = xlsx;
    }

    public HashMap<Long, ArrayList<File>> getPdf() {
        return pdf;
    }

    public void setPdf(HashMap<Long, ArrayList<File>> pdf) {
        this.pdf = pdf;
    }

    public HashMap<Long, ArrayList<File>> getDoc() {
        return doc;
    }

    public void setDoc(HashMap<Long, ArrayList<File>> doc) {
        this.doc = doc;
    }

    public HashMap<Long, ArrayList<File>> getM4a() {
        return m4a;
    }

    public void setM4a(HashMap<Long, ArrayList<File>> m4a) {
        this.m4a = m4a;
    }

    public HashMap<Long, ArrayList<File>> getTxt() {
        return txt;
    }

    public void setTxt(HashMap<Long, ArrayList<File>> txt) {
        this.txt = txt;
    }

    public HashMap<Long, ArrayList<File>> getZip() {
        return zip;
    }

    public void setZip(HashMap<Long, ArrayList<File>> zip) {
        this.zip = zip;
    }

    public HashMap<Long, ArrayList<File>> getCache() {
        return cache;
    }

    public void setCache(HashMap<Long, ArrayList<File>> cache) {
        this.cache = cache;
    }

    public HashMap<Long, ArrayList<File>> getDat() {
        return dat;
    }

    public void setDat(HashMap<Long, ArrayList<File>> dat) {
        this.dat = dat;
    }

    public HashMap<Long, ArrayList<File>> getApk() {
        return apk;
    }

    public void setApk(HashMap<Long, ArrayList<File>> apk) {
        this.apk = apk;
    }

    public HashMap<Long, ArrayList<File>> getVcf() {
        return vcf;
    }

    public void setVcf(HashMap<Long, ArrayList<File>> vcf) {
        this.vcf = vcf;
    }

    public HashMap<Long, ArrayList<File>> getJs() {
        return js;
    }

    public void setJs(HashMap<Long, ArrayList<File>> js) {
        this.js = js;
    }

    public HashMap<Long, ArrayList<File>> getCss() {
        return css;
    }

    public void setCss(HashMap<Long, ArrayList<File>> css) {
        this.css = css;
    }

    public HashMap<Long, ArrayList<File>> getHtml() {
        return html;
    }

    public void setHtml(HashMap<Long, ArrayList<File>> html) {
        this.html = html;
    }

    /**
     * Like every getter here, it makes no copy and substitutes no empty map for null.
     */
    public HashMap<Long, ArrayList<File>> getEmptyshow() {
        return emptyshow;
    }

    public void setEmptyshow(HashMap<Long, ArrayList<File>> emptyshow) {
        this.emptyshow = emptyshow;
    }
}
