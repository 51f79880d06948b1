/*
 * A three-level classification tree held as plain fields with getters only, so its values come
 * from outside rather than from code here. A DataBean holds an id, a name and its ChildrenBeanX
 * list. Each ChildrenBeanX holds a name, its ChildrenBean leaves and an expand flag. Each leaf
 * holds an id and a name.
 */
package com.telrovex.app.module.template.bean;

import java.util.List;

/**
 * The template classification tree of a series: level 1, level 2 and the leaves that hold
 * templates.
 */
public class TemplateClassificationGet {

    public static class DataBean {
        private String classification_id;
        private String classification_name;
        private List<ChildrenBeanX> children;

        public String getClassification_id() {
            return classification_id;
        }

        public String getClassification_name() {
            return classification_name;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        /**
         * The middle level carries a name but no id. Only the top level and the leaves can be
         * picked by id.
         */
        public static class ChildrenBeanX {
            private String classification_name;
            private List<ChildrenBean> children;
            /**
             * The flag only has a setter, so its value is written from outside this class.
             */
            private boolean expand;

            public String getClassification_name() {
                return classification_name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            /**
             * A leaf is the level that holds templates, per the class comment.
             */
            public static class ChildrenBean {
                private String classification_id;
                private String classification_name;

                public String getClassification_id() {
                    return classification_id;
                }

                public String getClassification_name() {
                    return classification_name;
                }
            }
        }
    }
}
