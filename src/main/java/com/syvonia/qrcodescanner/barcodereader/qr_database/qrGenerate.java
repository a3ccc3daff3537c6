/*
 * Room entity whose table takes the class name; Room reads and fills each private column through
 * its matching getter and setter pair, so every field needs both.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class qrGenerate {
    /**
     * Boxed Long so a new row can carry a null id, which Room treats as unset and replaces with a
     * generated key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * String columns are nullable: any left unset are stored as NULL.
     */
    private String title;
    private String result;
    private String dateCreated;
    /**
     * The primitive columns time and position default to 0 when never set and are never NULL.
     */
    private long time;
    private String qrtype;
    private String codetype;
    private String name;
    private int position;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getQrtype() {
        return qrtype;
    }

    public void setQrtype(String qrtype) {
        this.qrtype = qrtype;
    }

    public String getCodetype() {
        return codetype;
    }

    public void setCodetype(String codetype) {
        this.codetype = codetype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
