/*
 * Describes one evaluation-indicator configuration as fastjson parses it: how often the evaluation
 * runs, which transcript items apply to each subject, and the skill-evaluation marking scheme for
 * each subject. SettingBean holds music, art and a general fallback, each wrapping a PLModel.
 * SkillBean lists the art and music evaluation categories; each category has a full mark and named
 * scoring items with their own maximums. Art and music use separate classes of identical shape, so
 * a change to the JSON layout has to be made in both.
 */
package com.galmetec.teacher.android.model;

import java.util.List;

/**
 * 评价指标配置（/v2/indicators 的一项），由 fastjson 解析
 */
public class ScoreDetailsModel {
    /**
     * 1 means the evaluation runs per term.
     */
    private int p_frequency;
    /**
     * Stays null when the JSON has no setting object, so callers must check it before reading mu,
     * ar or co.
     */
    private SettingBean setting;

    /**
     * The underscore in getP_frequency and setP_frequency makes fastjson's property name
     * p_frequency, matching the JSON key; renaming either method would leave the field at 0 after
     * parsing.
     */
    public int getP_frequency() {
        return p_frequency;
    }

    public void setP_frequency(int p_frequency) {
        this.p_frequency = p_frequency;
    }

    public SettingBean getSetting() {
        return setting;
    }

    public void setSetting(SettingBean setting) {
        this.setting = setting;
    }

    /**
     * 成绩单的评价项：音乐 mu、美术 ar，以及两者都没有时用的通用配置 co
     */
    public static class SettingBean {
        /**
         * This bean only holds whichever of mu, ar and co the JSON carried and leaves the others
         * null; callers choose among them.
         */
        private SubjectBean mu;
        private SubjectBean ar;
        private SubjectBean co;

        public SubjectBean getMu() {
            return mu;
        }

        public void setMu(SubjectBean mu) {
            this.mu = mu;
        }

        public SubjectBean getAr() {
            return ar;
        }

        public void setAr(SubjectBean ar) {
            this.ar = ar;
        }

        public SubjectBean getCo() {
            return co;
        }

        public void setCo(SubjectBean co) {
            this.co = co;
        }

        public static class SubjectBean {
            /**
             * One PLModel is nested under each subject through the key p_mode; the underscore
             * accessor names keep that key mapped.
             */
            private PLModel p_mode;

            public PLModel getP_mode() {
                return p_mode;
            }

            public void setP_mode(PLModel p_mode) {
                this.p_mode = p_mode;
            }
        }
    }

    /**
     * 技能测评的打分项：美术 ar 和音乐 mu 各自的测评类别
     */
    public static class SkillBean {
        /**
         * Each list keeps the JSON order; every entry is one evaluation category for that subject.
         * A subject missing from the JSON leaves its list null rather than empty.
         */
        private List<ArBeanX> ar;
        private List<MuBeanX> mu;

        public List<ArBeanX> getAr() {
            return ar;
        }

        public void setAr(List<ArBeanX> ar) {
            this.ar = ar;
        }

        public List<MuBeanX> getMu() {
            return mu;
        }

        public void setMu(List<MuBeanX> mu) {
            this.mu = mu;
        }

        /**
         * 一个美术测评类别：名称 title、满分 score 和各打分项 target
         */
        public static class ArBeanX {
            /**
             * The category's full mark. Nothing checks it against the sum of its targets'
             * maximums: targets of 10, 10 and 5 next to a score of 30 parse without complaint.
             */
            private int score;
            private String title;
            private List<TargetBean> target;

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<TargetBean> getTarget() {
                return target;
            }

            public void setTarget(List<TargetBean> target) {
                this.target = target;
            }

            /**
             * 打分项：名称和最高分
             */
            public static class TargetBean {
                private String name;
                /**
                 * The maximum points for this single item. Because it is an int, a fractional
                 * maximum such as 2.5 cannot be represented.
                 */
                private int score;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }
            }
        }

        /**
         * 一个音乐测评类别：名称 title、满分 score 和各打分项 target
         */
        public static class MuBeanX {
            /**
             * Has the same fields as ArBeanX but is a separate type for music. Code that handles
             * both subjects needs two branches, because a list of one type cannot hold the other.
             */
            private int score;
            private String title;
            private List<TargetBeanX> target;

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<TargetBeanX> getTarget() {
                return target;
            }

            public void setTarget(List<TargetBeanX> target) {
                this.target = target;
            }

            /**
             * 打分项：名称和最高分
             */
            public static class TargetBeanX {
                private String name;
                /**
                 * The maximum points for one music item; like TargetBean it is an int, so
                 * fractions are not representable.
                 */
                private int score;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }
            }
        }
    }
}
