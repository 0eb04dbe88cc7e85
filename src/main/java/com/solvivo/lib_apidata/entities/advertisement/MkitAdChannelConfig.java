package com.solvivo.lib_apidata.entities.advertisement;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "channel_config_table")
public class MkitAdChannelConfig {
    @Id
    private Long id;
    private int startPos;
    private int step;
    private int maxShow;
    private int locId;
    private String cid;

    @Generated(hash = 674581221)
    public MkitAdChannelConfig(Long id, int startPos, int step, int maxShow,
            int locId, String cid) {
        this.id = id;
        this.startPos = startPos;
        this.step = step;
        this.maxShow = maxShow;
        this.locId = locId;
        this.cid = cid;
    }

    @Generated(hash = 2028947129)
    public MkitAdChannelConfig() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getMaxShow() {
        return maxShow;
    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
