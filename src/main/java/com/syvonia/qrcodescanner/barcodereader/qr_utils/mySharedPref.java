/*
 * Stores the app's flags and a few strings in one private SharedPreferences file named
 * "connectPrefs", with one getter and setter pair per key. The constructor opens the file and
 * keeps both the SharedPreferences and a single Editor, which every setter reuses. Each setter
 * puts one value and commits it at once, and each getter reads its key with a fixed default.
 * Instances share no state except the file itself, so values written through one instance are
 * visible to any other instance opened on the same file.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_utils;

import android.content.Context;
import android.content.SharedPreferences;

public class mySharedPref {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    /**
     * With a null context nothing is opened and prefs and editor stay null, so a non-null context
     * is required before any getter or setter is called.
     */
    public mySharedPref(Context context){
        if(context != null){
            this.context = context;
            // MODE_PRIVATE keeps the file readable and writable only by this app.
            prefs = context.getSharedPreferences("connectPrefs", Context.MODE_PRIVATE);
            editor = prefs.edit();
            editor.apply();
        }
    }

    public void setFirstTime(boolean firstTime){
        editor.putBoolean("firstTime", firstTime);
        // commit writes synchronously before returning, unlike apply, so a read straight after the
        // call already sees the new value; every other setter follows the same put-then-commit
        // pattern.
        editor.commit();
    }
    public boolean isFirstTime(){
        // Defaults to true, so a fresh install reports first time until setFirstTime(false) has
        // been stored.
        return prefs.getBoolean("firstTime",true);
    }

    public void setFromGallery(boolean fromGallery){
        editor.putBoolean("gallery", fromGallery);
        editor.commit();
    }
    public boolean isFromGallery(){
        return prefs.getBoolean("gallery",false);
    }
    public void setFromResult(boolean fromResult){
        editor.putBoolean("result", fromResult);
        editor.commit();
    }
    public boolean isFromResult(){
        return prefs.getBoolean("result",false);
    }

    public void setFromSave(boolean fromSave){
        editor.putBoolean("save", fromSave);
        editor.commit();
    }
    public boolean isFromSave(){
        return prefs.getBoolean("save",false);
    }

    public boolean isGenerated(){
        return prefs.getBoolean("generate",false);
    }
    public void setGenerated(boolean generated){
        editor.putBoolean("generate", generated);
        editor.commit();
    }

    public void setpremium(boolean purchased){
        editor.putBoolean("premium", purchased);
        editor.commit();
    }
    public boolean isPremium(){
        return prefs.getBoolean("premium",false);
    }

    public void setPackage(String firstTime){
        editor.putString("selectedPackage", firstTime);
        editor.commit();
    }
    public String getPackage(){
        // Returns an empty string when no package has been stored yet.
        return prefs.getString("selectedPackage","");
    }

    public  void  setBeep(boolean setBeep){
        editor.putBoolean("beep",setBeep);
        editor.commit();
    }
    public boolean getBeep(){
        // Beep, vibration, hide-data and every backup flag default to true when never set, while
        // the remaining boolean flags default to false.
        return prefs.getBoolean("beep",true);
    }

    public  void  setVibration(boolean vibraton){
        editor.putBoolean("vibration", vibraton);
        editor.commit();
    }
    public boolean getVibration(){
        return prefs.getBoolean("vibration",true);
    }

    public  void  setAutoCopy(boolean autocopy){
        editor.putBoolean("autocopy", autocopy);
        editor.commit();
    }
    public boolean getAutoCopy(){
        return prefs.getBoolean("autocopy",false);
    }
    public void setHideData(boolean hide){
        editor.putBoolean("hideData", hide);
        editor.commit();
    }
    public boolean getHideData(){
        return prefs.getBoolean("hideData",true);
    }
    public  void  setImageBackUp(boolean backUp){
        editor.putBoolean("imageBackup",backUp);
        editor.commit();
    }
    public boolean getImageBackup(){
        return prefs.getBoolean("imageBackup",true);
    }
    public  void  setVideoBackUp(boolean backUp){
        editor.putBoolean("videoBackup",backUp);
        editor.commit();
    }
    public boolean getVideoBackup(){
        return prefs.getBoolean("videoBackup",true);
    }

    public  void  setVoiceNotesBackUp(boolean backUp){
        editor.putBoolean("vNotesBackup",backUp);
        editor.commit();
    }
    public boolean getVoiceNotesBackup(){
        return prefs.getBoolean("vNotesBackup",true);
    }

    public  void  setStatusBackUp(boolean backUp){
        editor.putBoolean("statusBackup",backUp);
        editor.commit();
    }
    public boolean getStatusBackup(){
        return prefs.getBoolean("statusBackup",true);
    }

    public  void  setAudioBackUp(boolean backUp){
        editor.putBoolean("audioBackup",backUp);
        editor.commit();
    }
    public boolean getAudioBackup(){
        return prefs.getBoolean("audioBackup",true);
    }
    public  void  setDocumentsBackUp(boolean backUp){
        editor.putBoolean("documentsBackup",backUp);
        editor.commit();
    }
    public boolean getDocumentsBackup(){
        return prefs.getBoolean("documentsBackup",true);
    }

    public void setAppSelected(String apptoBackup){
        editor.putString("appSelected", apptoBackup);
        editor.commit();
    }

    public void setDataInDB(boolean dataInDB){
        editor.putBoolean("setdatainDB", dataInDB);
        editor.commit();
    }

    public boolean getDataInDB(){
        return prefs.getBoolean("setdatainDB",false);
    }
}
