/*
 * Read-only page of book evaluations. total and have are counts kept beside the list, so the list
 * can be shorter than total when only one page is loaded. Each EvaluateBean carries the reviewer's
 * head image URL, nickname, a double grade, add time as text, the text and its own picture list.
 */
package com.fenriren.fenriren.booked.model;

import java.util.List;

/** Book evaluations: total count, count with pictures, and one page of evaluations. */
public class CommentModel {
    private int total;
    private int have;
    private List<EvaluateBean> evaluate;

    public int getTotal() {
        return total;
    }

    public int getHave() {
        return have;
    }

    public List<EvaluateBean> getEvaluate() {
        return evaluate;
    }

    public static class EvaluateBean {
        private String headUrl;
        private String nickname;
        private double grade;
        private String addTime;
        private String content;
        private List<ImgListBean> imgList;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public double getGrade() {
            return grade;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getContent() {
            return content;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        /**
         * Distinct from BookInfo.ImgListBean; both wrap one img string.
         */
        public static class ImgListBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
