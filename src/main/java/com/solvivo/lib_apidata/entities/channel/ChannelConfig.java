/*
 * Channel configuration holding an official id, official and custom version numbers, and a Data
 * block with one list of ChannelData per language. The three-argument constructor sets only the
 * numbers and leaves data null, so callers must set data before reading any language list. The
 * no-arg constructor leaves every number at 0 as well. Only plain accessors are provided, with no
 * ordering or validation between the version fields.
 */
package com.solvivo.lib_apidata.entities.channel;

import java.util.List;

public class ChannelConfig {
    private int officialId;
    private int officialVersion;
    private int customVersion;
    private Data data;

    public ChannelConfig(int officialId, int officialVersion, int customVersion) {
        this.officialId = officialId;
        this.officialVersion = officialVersion;
        this.customVersion = customVersion;
    }

    public ChannelConfig() {
    }

    public int getOfficialId() {
        return officialId;
    }

    public void setOfficialId(int officialId) {
        this.officialId = officialId;
    }

    public int getOfficialVersion() {
        return officialVersion;
    }

    public void setOfficialVersion(int officialVersion) {
        this.officialVersion = officialVersion;
    }

    public int getCustomVersion() {
        return customVersion;
    }

    public void setCustomVersion(int customVersion) {
        this.customVersion = customVersion;
    }

    /**
     * Returns the stored reference, so changes made to the returned Data or its lists show up in
     * this config.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Declared as an inner rather than a static class, so creating one in Java code needs an
     * enclosing instance, as in config.new Data(), though it reads no ChannelConfig state. Each of
     * its nine language lists stays null until set, so a caller picking a language must handle
     * null as well as an empty list.
     */
    public class Data{
        private List<ChannelData> kannada;

        private List<ChannelData> english;

        private List<ChannelData> hindi;

        private List<ChannelData> marathi;

        private List<ChannelData> tamil;

        private List<ChannelData> gujarati;

        private List<ChannelData> punjabi;

        private List<ChannelData> telugu;

        private List<ChannelData> malayalam;

        public List<ChannelData> getKannada() {
            return kannada;
        }

        public void setKannada(List<ChannelData> kannada) {
            this.kannada = kannada;
        }

        public List<ChannelData> getEnglish() {
            return english;
        }

        public void setEnglish(List<ChannelData> english) {
            this.english = english;
        }

        public List<ChannelData> getHindi() {
            return hindi;
        }

        public void setHindi(List<ChannelData> hindi) {
            this.hindi = hindi;
        }

        public List<ChannelData> getMarathi() {
            return marathi;
        }

        public void setMarathi(List<ChannelData> marathi) {
            this.marathi = marathi;
        }

        public List<ChannelData> getTamil() {
            return tamil;
        }

        public void setTamil(List<ChannelData> tamil) {
            this.tamil = tamil;
        }

        public List<ChannelData> getGujarati() {
            return gujarati;
        }

        public void setGujarati(List<ChannelData> gujarati) {
            this.gujarati = gujarati;
        }

        public List<ChannelData> getPunjabi() {
            return punjabi;
        }

        public void setPunjabi(List<ChannelData> punjabi) {
            this.punjabi = punjabi;
        }

        public List<ChannelData> getTelugu() {
            return telugu;
        }

        public void setTelugu(List<ChannelData> telugu) {
            this.telugu = telugu;
        }

        public List<ChannelData> getMalayalam() {
            return malayalam;
        }

        public void setMalayalam(List<ChannelData> malayalam) {
            this.malayalam = malayalam;
        }
    }
}
