package com.solvivo.lib_apidata.entities.upload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A feedback form on its way to the server: its text, the sender's e-mail and the image files
 * (the uploaded image URLs once the upload is done).
 */
public class UploadLocalBean implements Serializable {
    private String content;
    private String email;
    private List<String> mFilePaths = new ArrayList<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<String> getmFilePaths() {
        return mFilePaths;
    }

    public void setmFilePaths(List<String> mFilePaths) {
        this.mFilePaths = mFilePaths;
    }
}
