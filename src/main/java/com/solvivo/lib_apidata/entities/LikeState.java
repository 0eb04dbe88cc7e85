package com.solvivo.lib_apidata.entities;

/**
 * Local like state of an article (table LIKE_STATE): the article uuid and its like count.
 */
public class LikeState {
    private Long id;
    private String uuid;
    private int count;

    public LikeState(Long id, String uuid, int count) {
        this.id = id;
        this.uuid = uuid;
        this.count = count;
    }

    public LikeState() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
