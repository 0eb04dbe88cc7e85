package com.solvivo.lib_apidata.entities.comment;

/**
 * Wraps a CommentDetail in comments alongside string fields sinfo, scode and np.
 */
public class CommentDetailResult {

    public String sinfo;
    public CommentDetail comments;
    public String scode;
    public String np;


}
