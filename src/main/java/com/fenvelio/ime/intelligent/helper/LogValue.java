/*
 * Holds string constants used as event names and parameter keys, grouped into nested final classes
 * by feature: conversation, ads, sharing, keyboard, onboarding guide, login, API, settings, VIP
 * purchase and templates. Each class has a private constructor and one INSTANCE, so the groups act
 * as namespaces and nothing else is ever created. Values mix upper case and lower snake case, and
 * several differ from their constant names, so the string itself is what callers pass on. Every
 * field is a compile-time constant that Java inlines into callers, so changing a value means
 * recompiling them.
 */
package com.fenvelio.ime.intelligent.helper;

public final class LogValue {
    public static final LogValue INSTANCE = new LogValue() ;
    /**
     * SHOW and CLICK are upper case while REFER and REASON are lower case; Java string comparison
     * is case-sensitive, so the exact value matters.
     */
    public static final String SHOW = "SHOW";
    public static final String CLICK = "CLICK";
    public static final String REFER = "refer";
    public static final String REASON = "reason";


    private LogValue() {
    }
    /**
     * Conversation values are upper case and prefixed with CONVERSATION_.
     */
    public final static  class Conversation {
        public static final Conversation INSTANCE = new Conversation() ;
        public static final String CONVERSATION_SHOW = "CONVERSATION_SHOW";
        public static final String CONVERSATION_SHOW_FAILED = "CONVERSATION_SHOW_FAILED";
        public static final String CONVERSATION_LIST_SHOW = "CONVERSATION_LIST_SHOW";

        public static final String CONVERSATION_REQUEST = "CONVERSATION_REQUEST";

        public static final String CONVERSATION_ANSWER_SHOW= "CONVERSATION_ANSWER_SHOW";
        public static final String CONVERSATION_ANSWER_SHOW_FAILED = "CONVERSATION_ANSWER_SHOW_FAILED";
        public static final String CONVERSATION_SEND_TEMPLATE = "CONVERSATION_SEND_TEMPLATE";

        /**
         * The value has an extra SHOW_ that the constant name lacks, so search by value, not by
         * name, when tracing this event.
         */
        public static final String CONVERSATION_HISTORY_FAILED = "CONVERSATION_HISTORY_SHOW_FAILED";

        private Conversation() {
        }

    }
    /**
     * Ad values are lower snake case and run from load through success or failure to show, click,
     * icon click and dismiss.
     */
    public final static class Ad {
        public static final Ad INSTANCE = new Ad();
        public static final String LOAD_AD= "load_ad";
        public static final String AD_LOAD_SUCCESS = "ad_load_success";
        public static final String AD_FAILED = "ad_failed";
        public static final String AD_SHOW = "ad_show";
        public static final String AD_CLICK = "ad_click";
        public static final String AD_ICON_CLICK = "ad_icon_click";
        public static final String AD_DISMISS = "ad_dismiss";
        /**
         * The only Ad value that starts with advert rather than ad.
         */
        public static final String ADVERT_SHOW_REWARD= "advert_show_reward";
        public static final String AD_CARD_SHOW= "ad_card_show";


        private Ad() {
        }
    }

    /**
     * Share pairs a click and a card show with the API outcome, success or error.
     */
    public final static class Share {
        public final static Share INSTANCE = new Share() ;
        public static final String SHARE_CLICK = "share_click";
        public static final String SHARE_API_ERROR = "share_api_error";
        public static final String SHARE_CARD_SHOW = "share_card_show";
        public static final String SHARE_API_SUCCESS = "share_api_success";

        private Share() {
        }
    }

    /**
     * Keyboard mixes two lower-case setup values with upper-case runtime values.
     */
    public final static class Keyboard{
        public final static Keyboard INSTANCE = new Keyboard();
        public final static String SET_KEY_BOARD_CLICK="set_key_board_click";
        public final static String KEYBOARD_SET_FINISH="keyboard_set_finish";
        public static final String KEYBOARD_ON_CLICK = "KEYBOARD_ON_CLICK";
        public static final String KEYBOARD_ON_START = "KEYBOARD_ON_START";
        public static final String KEYBOARD_ON_RUN_TEMPLATE = "KEYBOARD_ON_RUN_TEMPLATE";
        /**
         * These two values start with SCENE_MORE rather than KEYBOARD_, unlike their constant
         * names.
         */
        public static final String KEYBOARD_ON_CLICK_MORE_TEMPLATE = "SCENE_MORE_TEMPLATE";

        public static final String KEYBOARD_ON_CLICK_SMART_BAR = "SCENE_MORE_SMART_BAR";



        private Keyboard() {
        }
    }

    /**
     * Guide covers onboarding: three keyboard steps, a first page, a communication page, a start
     * and a finish.
     */
    public final static  class Guide {
        public final static Guide INSTANCE = new Guide();
        /**
         * Step numbers appear as digits in the values: FIRST as 1, SECOND as 2, THIRD as 3.
         */
        public static final String GUIDE_KEYBOARD_FIRST_STEP_SHOW = "guide_keyboard_1_step_show";
        /**
         * The go-click values drop the keyboard_ segment that the show values carry, for example
         * guide_1_step_go_click against guide_keyboard_1_step_show.
         */
        public static final String GUIDE_KEYBOARD_FIRST_STEP_LETS_GO_CLICK = "guide_1_step_go_click";
        public static final String GUIDE_KEYBOARD_SECOND_STEP_SHOW = "guide_keyboard_2_step_show";
        public static final String GUIDE_KEYBOARD_SECOND_STEP_LETS_GO_CLICK = "guide_2_step_go_click";
        public static final String GUIDE_KEYBOARD_THIRD_STEP_SHOW = "guide_keyboard_3_step_show";
        public static final String GUIDE_KEYBOARD_THIRD_STEP_CLICK = "guide_keyboard_3_step_click";



        public static final String GUIDE_FIRST_PAGE_SHOW = "first_page_show";
        public static final String GUIDE_FIRST_PAGE_CLICK = "first_page_click";
        public static final String GUIDE_COMMUNICATION_SHOW = "guide_communication_show" ;
        public static final String GUIDE_COMMUNICATION_CLICK= "guide_communication_click";
        public static final String GUIDE_START = "guide_start";
        /**
         * The value is guide_finished_completely, longer than the constant name suggests.
         */
        public static final String GUIDE_FINISH = "guide_finished_completely";


        /*********************************KeyBoard*******************************/
        public static final String KEYBOARD_STEP_1_SHOW = "keyboard_step_1_show" ;
        /**
         * Both the plain and the TOP step names have a SHOW and CLICK pair for steps 1 and 2.
         */
        public static final String KEYBOARD_STEP_1_CLICK = "keyboard_step_1_click" ;

        public static final String KEYBOARD_STEP_2_SHOW = "keyboard_step_2_show" ;
        public static final String KEYBOARD_STEP_2_CLICK = "keyboard_step_2_click" ;

        public static final String KEYBOARD_STEP_TOP_1_SHOW = "keyboard_step_top_1_show" ;
        public static final String KEYBOARD_STEP_TOP_1_CLICK = "keyboard_step_top_1_click" ;

        public static final String KEYBOARD_STEP_TOP_2_SHOW = "keyboard_step_top_2_show" ;
        public static final String KEYBOARD_STEP_TOP_2_CLICK = "keyboard_step_top_2_click" ;

        private Guide() {
        }
    }

    /**
     * Login values equal their constant names; the two icon entries tell apart a sign-in started
     * from settings and one started from VIP.
     */
    public final static class Login {
        public static final Login INSTANCE = new Login();
        public static final String LOGIN = "LOGIN" ;
        public static final String LOGIN_ICON_FROM_SETTING = "LOGIN_ICON_FROM_SETTING" ;
        public static final String LOGIN_ICON_FROM_VIP = "LOGIN_ICON_FROM_VIP" ;
        public static final String LOGOUT_CANCEL = "LOGOUT_CANCEL" ;
        public static final String LOGOUT_CONFIRM = "LOGOUT_CONFIRM" ;
        public static final String LOGOUT = "LOGOUT" ;
        private Login() {
        }
    }

    /**
     * Api values equal their constant names and cover a call's time, name, method, base path and
     * query.
     */
    public final static class Api {
        public static final Api INSTANCE = new Api();

        public static final String API_TIME = "API_TIME";

        public static final String API = "API";

        public static final String API_NAME = "API_NAME";

        public static final String API_METHOD = "API_METHOD";

        public static final String API_BASE_PATH = "API_BASE_PATH" ;

        public static final String API_BASE_QUERY = "API_BASE_QUERY" ;


        private Api() {
        }
    }

    public final static class Setting {
        public static final Setting INSTANCE = new Setting();

        public static final String SETTING = "SETTING" ;

        public static final String SETTING_ICON= "SETTING_ICON" ;

        private Setting() {
        }
    }


    /**
     * Vip mixes plan names (year, quarter, month), data-fetch outcomes, card interactions, payment
     * results and a billing client failure.
     */
    public final static class Vip {
        public final static Vip INSTANCE = new Vip() ;
        public static final String VIP_TYPE = "vip_type";
        public static final String VIP_YEAR = "vip_year";
        public static final String VIP_QUARTER = "vip_quarter";
        /**
         * The value differs from the name here, as it does below for PAY_FAILED, whose value is
         * payment_failed.
         */
        public static final String VIP_DATA_FAILED = "vip_data_fetch_failed";
        public static final String VIP_DATA_RETRY = "vip_data_retry";
        public static final String VIP_DATA_SUCCESS = "vip_data_success";
        public static final String VIP_MONTH = "vip_month";
        public static final String VIP_SUBMIT = "vip_submit";
        public static final String PAY_FAILED = "payment_failed";
        public static final String VIP_PAGE_ORIGIN = "vip_page_origin";
        public static final String VIP_CARD_SHOW = "vip_card_show";
        public static final String VIP_CARD_CLICK = "vip_card_click";
        public static final String VIP_CARD_ICON_CLICK = "vip_card_icon_click";
        public static final String PAY_SUCCESS = "pay_success";
        public static final String PAY_CANCEL= "pay_cancel";
        public static final String CLICK_VIP_ITEM = "click_vip_item" ;

        public static final String BILLING_CLIENT_FAILED = "billing_client_failed";
        public static final String VIP_ACTION = "vip_action";


        private Vip() {
        }
    }

    /**
     * Template values equal their constant names; the three bag-delete values cover starting a
     * delete, cancelling it and finishing it.
     */
    public final static  class Template {
        public final static Template INSTANCE = new Template() ;
        public static final String TEMPLATE = "TEMPLATE";

        public static final String TEMPLATE_EDIT = "TEMPLATE_EDIT";
        public static final String TEMPLATE_SUBMIT = "TEMPLATE_SUBMIT";
        public static final String TEMPLATE_ADD_TO_BAG = "TEMPLATE_ADD_TO_BAG";
        public static final String TEMPLATE_PREVIEW_IN_GALLERY = "TEMPLATE_PREVIEW_IN_GALLERY";
        public static final String TEMPLATE_CATEGORY = "TEMPLATE_CATEGORY";
        public static final String TEMPLATE_DELETE_IN_BAG  = "TEMPLATE_DELETE_IN_BAG";
        public static final String TEMPLATE_DELETE_IN_BAG_DELETE_CANCEL  = "TEMPLATE_DELETE_IN_BAG_DELETE_CANCEL";
        public static final String TEMPLATE_DELETE_IN_BAG_DELETE_FINISH = "TEMPLATE_DELETE_IN_BAG_DELETE_FINISH";
        private Template() {
        }
    }

}
