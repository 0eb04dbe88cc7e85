/*
 * Holds reading metrics: a completion string, an isExit int, a speed string and a duration int.
 */
package com.solvivo.lib_apidata.entities;

public class ReadStatus {

    public ReadStatus() {
    }


    private String readComplet;
    /**
     * The ints default to 0 and the strings to null until the setters run.
     */
    private int isExit;
    private String readSpeed;
    private int readDuration;

    public String getReadComplet() {
        return readComplet;
    }

    public void setReadComplet(String readComplet) {
        this.readComplet = readComplet;
    }

    public int getIsExit() {
        return isExit;
    }

    public void setIsExit(int isExit) {
        this.isExit = isExit;
    }

    public String getReadSpeed() {
        return readSpeed;
    }

    public void setReadSpeed(String readSpeed) {
        this.readSpeed = readSpeed;
    }

    public int getReadDuration() {
        return readDuration;
    }

    public void setReadDuration(int readDuration) {
        this.readDuration = readDuration;
    }
}
