/*
 * Holds one update record as a mutable bean: an id, an integer upgrade type, one text field per
 * language, and a nested Target with version, url, md5Key, app name, OS and channel values. Every
 * field has a plain getter and setter with no checks, so values are whatever a caller or
 * deserializer assigns. Unset ints read as 0, and unset strings and targetVersion read as null.
 */
package com.solvivo.lib_apidata.entities;

public class UpdateResult {
    private int id;
    /**
     * An int code whose values are not defined here; nothing in this class reads or branches on
     * it.
     */
    private int upgradeType;

    /**
     * One string per language, each in its own field. Nothing here picks among them by locale, so
     * a caller must choose the getter itself, and any field left unset stays null.
     */
    private String english;
    private String hindi;
    private String tamil;
    private String marathi;
    private String telugu;
    private String malayalam;
    private String gujarati;
    private String kannada;
    private String punjabi;
    private String benggali;
    private String urdu;
    /**
     * Null until setTargetVersion is called, so readers must check it before calling Target
     * getters.
     */
    private Target targetVersion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getHindi() {
        return hindi;
    }

    public void setHindi(String hindi) {
        this.hindi = hindi;
    }

    public String getTamil() {
        return tamil;
    }

    public void setTamil(String tamil) {
        this.tamil = tamil;
    }

    public String getMarathi() {
        return marathi;
    }

    public void setMarathi(String marathi) {
        this.marathi = marathi;
    }

    public String getTelugu() {
        return telugu;
    }

    public void setTelugu(String telugu) {
        this.telugu = telugu;
    }

    public String getMalayalam() {
        return malayalam;
    }

    public void setMalayalam(String malayalam) {
        this.malayalam = malayalam;
    }

    public String getGujarati() {
        return gujarati;
    }

    public void setGujarati(String gujarati) {
        this.gujarati = gujarati;
    }

    public String getKannada() {
        return kannada;
    }

    public void setKannada(String kannada) {
        this.kannada = kannada;
    }

    public String getPunjabi() {
        return punjabi;
    }

    public void setPunjabi(String punjabi) {
        this.punjabi = punjabi;
    }

    public String getBenggali() {
        return benggali;
    }

    public void setBenggali(String benggali) {
        this.benggali = benggali;
    }

    public String getUrdu() {
        return urdu;
    }

    public void setUrdu(String urdu) {
        this.urdu = urdu;
    }

    public Target getTargetVersion() {
        return targetVersion;
    }

    public void setTargetVersion(Target targetVersion) {
        this.targetVersion = targetVersion;
    }

    /**
     * Declared as a non-static inner class, so a Target can only be created through an enclosing
     * UpdateResult instance, e.g. outer.new Target().
     */
    public class Target{
        private int id;
        /**
         * os and distChannel are int codes with no values defined here; unset they read as 0.
         */
        private int os;
        /**
         * Kept as a String, so nothing here parses or orders versions numerically.
         */
        private String version;
        private String url;
        /**
         * Stored exactly as given; nothing here computes it or checks it against any data.
         */
        private String md5Key;
        private String appName;
        private int distChannel;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public int getDistChannel() {
            return distChannel;
        }

        public void setDistChannel(int distChannel) {
            this.distChannel = distChannel;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOs() {
            return os;
        }

        public void setOs(int os) {
            this.os = os;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getMd5Key() {
            return md5Key;
        }

        public void setMd5Key(String md5Key) {
            this.md5Key = md5Key;
        }
    }
}
