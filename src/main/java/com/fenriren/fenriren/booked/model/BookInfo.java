/*
 * Read-only book detail record: every field is private with only a getter, and nothing in the
 * class assigns them after construction. Several numeric-looking values stay text, such as num,
 * printTime and edition; pages and suit are ints, and pricing and grade are doubles, which read as
 * 0 when never set. getImgList returns the stored list itself rather than a copy, so it is null
 * when no picture list was filled in. Each entry wraps a single image string.
 */
package com.fenriren.fenriren.booked.model;

import java.util.List;

/** Book detail; preview is a PDF URL, content and catalogue are HTML. */
public class BookInfo {
    private String writer;
    private String name;
    private String isbn;
    private String publishing;
    private String printTime;
    private String edition;
    private String impression;
    private int pages;
    private String num;
    private String folio;
    private String wrap;
    private String paper;
    private int suit;
    private String preview;
    private List<ImgListBean> imgList;
    private String awards;
    private double pricing;
    private double grade;
    private String content;
    private String catalogue;

    public String getWriter() {
        return writer;
    }

    public String getName() {
        return name;
    }

    public String getIsbn() {
        return isbn;
    }

    public String getPublishing() {
        return publishing;
    }

    public String getPrintTime() {
        return printTime;
    }

    public String getEdition() {
        return edition;
    }

    public String getImpression() {
        return impression;
    }

    public int getPages() {
        return pages;
    }

    public String getNum() {
        return num;
    }

    public String getFolio() {
        return folio;
    }

    public String getWrap() {
        return wrap;
    }

    public String getPaper() {
        return paper;
    }

    public int getSuit() {
        return suit;
    }

    public String getPreview() {
        return preview;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public String getAwards() {
        return awards;
    }

    public double getPricing() {
        return pricing;
    }

    public double getGrade() {
        return grade;
    }

    public String getContent() {
        return content;
    }

    public String getCatalogue() {
        return catalogue;
    }

    /**
     * Separate type from CommentModel's nested ImgListBean, though both hold one img string.
     */
    public static class ImgListBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
