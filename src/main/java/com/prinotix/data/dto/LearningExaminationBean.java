/*
 * Holds a service centre's contact data and, for each subject, its page counts, prices and status.
 * It also carries two title, subtitle and url links, each present both directly and inside exkVip.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class LearningExaminationBean {
    private boolean success;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private ServiceCenterBean serviceCenter;
        private List<SubjectListBean> subjectList;
        /**
         * estudyCard and vipActivation appear both here and inside exkVip. These are separate
         * fields, so reading one copy never sees what the answer put in the other.
         */
        private ExkVip exkVip;
        private EstudyCardBean estudyCard;
        private VipActivation vipActivation;

        @Data
        public static class ServiceCenterBean {
            private int id;
            private int isClick;
            private String address;
            private String logo;
            private String name;
            private String telephone;
        }

        @Data
        public static class SubjectListBean {
            private int subject;
            private String subjectName;
            private int analysisPage;
            private int totalPage;
            private int isAppointment;
            /**
             * The four price figures are doubles, so arithmetic on them carries binary rounding.
             */
            private double originalPrice;
            private double preferentialPrice;
            private double price;
            private double unitPrice;
            private int status;
            private String statusName;
            private boolean check;
        }

        @Data
        public static class ExkVip {
            private EstudyCardBean estudyCard;
            private VipActivation vipActivation;
        }

        @Data
        public static class EstudyCardBean {
            private String title;
            private String subtitle;
            private String url;
        }

        /**
         * VipActivation has the same fields as EstudyCardBean but is a separate type, so a value
         * of one cannot be assigned to the other.
         */
        @Data
        public static class VipActivation {
            private String title;
            private String subtitle;
            private String url;
        }
    }
}
