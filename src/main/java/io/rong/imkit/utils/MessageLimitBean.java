/*
 * Holds the parsed reply of a JSON endpoint as public String fields that Gson fills by matching
 * field names to JSON keys, so each name here must equal its key exactly. The outer object carries
 * a status code, a message, a time and a data object. The data object groups settings into nested
 * static classes, one per JSON key. UpdateDataUtils reads only code and data.text from it.
 */
package io.rong.imkit.utils;

public class MessageLimitBean {

    /**
     * Kept as a String, so callers compare the status with equals against text such as "200"
     * rather than as a number.
     */
    public String code;
    public String msg;
    /**
     * Left null by Gson when the reply has no data key, and each nested section is likewise null
     * when its key is absent.
     */
    public DataBean data;
    public String time;

    public static class DataBean {

        /**
         * The only section UpdateDataUtils uses; it stores the whole object back as JSON under the
         * textbean key, so renaming a field here changes that stored JSON.
         */
        public TextBean text;
        public AudioBean audio;
        public VideoBean video;
        public GiftBean gift;
        public ReadburnBean readburn;
        public DelmsgBean delmsg;
        public VipBean vip;
        public SuspensionBean suspension;
        /**
         * Named in snake case because Gson maps by field name and no naming annotation is present.
         */
        public MeConnectionBean me_connection;
        public MemberBean member;
        public DMemberBean d_member;

        public static class TextBean {

            /**
             * Flags and amounts alike are Strings, so any numeric or yes/no meaning must be parsed
             * by the code that reads them.
             */
            public String is_text;
            public String text_word;
            public String text_pay_money;
            public String is_text_money;
            public String recharge_type;
            public String recharge_money;
            public String z_tx;
            public String d_tx;
            public String z_sex;
            public String d_sex;
            public String z_nc;
            public String d_nc;
            public String tk_img_url;
            public String girl_word;


        }

        public static class AudioBean {

            public String is_audio;
            public String audio_word;
            public String is_audio_money;
            public String audio_min;


        }

        public static class VideoBean {

            public String is_video;
            public String video_word;
            public String is_video_money;
            public String video_min;


        }

        public static class GiftBean {

            public String is_gift;
            public String gift_word;


        }

        public static class ReadburnBean {

            public String is_read_burn;


        }

        public static class DelmsgBean {

            public String is_del_msglog;


        }

        public static class VipBean {

            public String is_vip_invite;


        }

        public static class SuspensionBean {

            public String is_vip_suspension;


        }

        public static class MeConnectionBean {

            public String is_me_connection;
            public String is_callover_button;
            public String connection_word;


        }

        /**
         * MemberBean and DMemberBean have identical fields but stay separate types, one for the
         * member key and one for the d_member key.
         */
        public static class MemberBean {

            public String member_id;
            public String me_uid;
            public String me_status;
            public String me_nick_name;
            public String me_img;
            public String me_sex;
            public String me_connection;
            public String me_circle_id;
            public String me_is_vip;
            public String me_is_enterprise;
            public String me_is_real;
            public String me_is_circle;
            public String circle_line;


        }

        /**
         * Any field added to MemberBean must be added here too if both keys carry it, since the
         * two classes share nothing.
         */
        public static class DMemberBean {

            public String member_id;
            public String me_uid;
            public String me_status;
            public String me_nick_name;
            public String me_img;
            public String me_sex;
            public String me_connection;
            public String me_circle_id;
            public String me_is_vip;
            public String me_is_enterprise;
            public String me_is_real;
            public String me_is_circle;
            public String circle_line;


        }


    }
}
