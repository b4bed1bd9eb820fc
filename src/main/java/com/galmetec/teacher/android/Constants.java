/*
 * Holds the app's shared configuration as static members: how the server host is chosen, relative
 * endpoint and web-page paths, stored-data key names, message and result codes, and localized
 * label arrays. The host is chosen by URL, URLForce and URLH5. Each picks a test or release host
 * from the DEBUG flag, caches it in BASE_URL or H5_URL, and puts it in front of one of the
 * relative path constants. DEBUG starts true exactly when the system property teacher.server is
 * set, and setDEBUG can change it later, but URL and URLH5 only read it while their cached host is
 * still empty. Several static initializers read string resources through the current top activity,
 * so the class must first load while an activity is showing.
 */
package com.galmetec.teacher.android;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;

public class Constants {
    /**
     * 此处更改发布的URL地址,布尔值控制
     */

    // 是否更新的版本控制
    public static boolean IS_UPDATE = true;
    // 测试环境的服务器：系统属性 teacher.server 可指向别处，给出时应用以测试环境启动
    public static final String TEST_SERVER = System.getProperty("teacher.server", "http://192.168.20.41");
    // 控制Debug/Release编译版本
    private static boolean DEBUG = System.getProperty("teacher.server") != null;
    // 控制是否4.0选择框
    public static boolean IS_CLOSE_SELECT = true;
    // Server基础Url
    public static String BASE_URL = "";
    /**
     * Display switches left mutable so other code can flip them at run time; isShowNotice and
     * isShowUpdate start on and isShowCustom starts off.
     */
    public static boolean isShowNotice = true;
    public static boolean isShowUpdate = true;
    public static boolean isShowCustom = false;

    /**
     * Starts from whether teacher.server was present when the class loaded, unless setDEBUG has
     * changed it since.
     */
    public static boolean isDEBUG() {
        return DEBUG;
    }

    /**
     * A change is seen at once by URLForce. URL and URLH5 keep the host they cached earlier until
     * BASE_URL or H5_URL is emptied again.
     */
    public static void setDEBUG(boolean DEBUG) {
        Constants.DEBUG = DEBUG;
    }

    /**
     * Builds an absolute API address from the cached host. The host is chosen only while BASE_URL
     * is empty or null, which StringUtils.isEmpty treats alike. Example: with DEBUG false and
     * BASE_URL empty, URL("/v2/sessions") stores the release host in BASE_URL and returns that
     * host followed by "/v2/sessions". A later setDEBUG(true) does not change what this returns.
     */
    public static String URL(String url){
        if(StringUtils.isEmpty(BASE_URL)){
            if(isDEBUG()){
                // TEST_SERVER was fixed when the class loaded, so setting teacher.server after
                // that has no effect here.
                BASE_URL = TEST_SERVER;
            }else {
                BASE_URL = "https://api.schoolapp.example";

            }
        }
        // No separator is added, so url must start with "/", as every path constant below does.
        return BASE_URL + url;
    }

    /**
     * Unlike URL, this chooses the host again on every call and overwrites BASE_URL, so it also
     * changes what later URL calls return. Call it after setDEBUG to switch servers.
     */
    public static String URLForce(String url){
        if(isDEBUG()){
            BASE_URL = TEST_SERVER;
        }else {
            BASE_URL = "https://api.schoolapp.example";
        }
        return BASE_URL + url;
    }


    /**
     * Cached web-page host for URLH5, kept apart from BASE_URL; it starts null, which isEmpty
     * treats as empty.
     */
    public static String H5_URL;

    /**
     * Same lazy choice as URL, but for web pages. In debug the API and the pages both point at the
     * one TEST_SERVER host, while release uses a separate page host.
     */
    public static String URLH5(String url){
        if(StringUtils.isEmpty(H5_URL)){
            if(isDEBUG()){
                H5_URL = TEST_SERVER;
            }else {
                H5_URL = "https://h5teachers.schoolapp.example";
            }
        }
        return H5_URL + url;
    }

    /**
     * CDN请求
     */
    public static String CDN_URL = null;

    public final static String cdnFile = "/2019/02/28/v/66209197-6bba-42de-8f58-6b93ee5aeac8.jpg";

    /**
     * 头像地址前缀
     */
    public static final String HEAD_URL = "https://steam-cdn.b0.upaiyun.com/i/";

    /**
     * 微信开放平台AppId
     */
    public static final String wechat_app_id = "YOUR_WECHAT_APP_ID";

    public final static String ISTERM = "ISTERM";

    /**
     * 当前学年
     */
    public final static String CURRENTSTUDYYEAR = "current_year";
    /**
     * 当前学期
     */
    public final static String CURRENTTERM = "current_term";
    /**
     * 最后访问的校外链接
     */
    public final static String LASTOUTSIDE = "last_outside";
    public final static String H5_WORK_TAG = "h5_work_tag";

    public final static String CUSTOM_CONFIG_JSON = "custom_config_json";

    //----------Web-url----------------
    public final static String H5_MINE_URL = "/h5-teacher/#/native-proxy?target=user";
    /**
     * These page routes are relative and are meant for URLH5. The part after "#" is not sent to
     * the server, so the page's own router reads the target value.
     */
    public final static String H5_KLASS_US_URL = "/h5-teacher/#/native-proxy?target=user/class";

    public final static String H5_ABOUT_US_URL = "/h5-teacher/#/native-proxy?target=user/about";

    /*--H5端*/
    public final static String H5_EXTRAPOINT = "/wechat-censor/index.html#/nativeProxy?target=Extrapoint";
    /**
     * These routes sit under a different page path from the ones above and spell the proxy route
     * nativeProxy, not native-proxy; a target must use the spelling its page expects.
     */
    public final static String H5_ATTENDANCE = "/wechat-censor/index.html#/nativeProxy?target=Attendance";
    public final static String H5_WECHAT_BIND_URL = "/wechat-censor/index.html#/wechatBinding";

    /**
     * Activity and homework page routes with no target parameter; like the others they are
     * appended to the H5 host.
     */
    public final static String H5_OUTSIDESCHOOL_ACTIVITY = "/wechat-censor/index.html#/terminalOutsideSchoolActivity";//校外活动
    public final static String H5_CRAFT_ACTIVITY= "/wechat-censor/index.html#/terminalcraftactivity";//工艺环保活动
    public final static String H5_QUESTIONNAIRE= "/wechat-censor/index.html#/terminalquestionnaire";//问卷调查
    public final static String H5_MORE_ACTIVITY= "/wechat-censor/index.html#/terminalMoreActivity";//更多活动
    public final static String H5_MAKE_EXAM= "/wechat-censor/index.html#/terminalAssignHomework";//布置作业
    public final static String H5_CHECK_EXAM= "/wechat-censor/index.html#/terminalCheckHomework";//检查作业
    /**
     * Not final, so any code may reassign these two tags. They carry an "action:" prefix rather
     * than a leading slash, so they are not paths for URL or URLH5.
     */
    public static String ART_CIRCLE_TAG = "action:moments_ysq";//艺术圈
    public static String QUESTIONNAIRE_TAG = "action:moments_wj" ;//问卷调查

    public static final String REPORT_DATA = "reportData";
    /**
     * 用户隐私政策
     */
    public static final String PRAVICY_URL = "https://www.schoolapp.example/privacy-teacher.html";
    /**
     * 用户使用协议
     */
    public final static String AGREEMENT_URL = "https://www.schoolapp.example/agreement-teacher.html";


    /**
     * The pattern is yyyy, MM and dd, each followed by the localized year, month or day word,
     * built once at class load. A later language change therefore does not reach it.
     * SimpleDateFormat keeps mutable state, so this shared instance must not be used by two
     * threads at once.
     */
    public static final SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy" + ActivityUtils.getTopActivity().getString(R.string.year) + "MM" + ActivityUtils.getTopActivity().getString(R.string.month) + "dd" + ActivityUtils.getTopActivity().getString(R.string.day));

    /*----------本地常量---------*/
    public static final int NETWORKERR = 0;
    /**
     * Names of stored user fields. Only the quoted text matters to saved data, so a constant may
     * be renamed, but changing its text leaves entries saved under the old text unread.
     */
    public static final String USER_PWd = "user_pwd";
    public static final String USER_LOGIN_NAME = "login_name";
    public static final String USER_PORTRAIT = "portrait";
    public static final String USER_LOGIN_TYPE = "user_login_type";
    /*教师ID*/
    public static final String USER_AID = "user_aid";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_SCHOOL_CODE = "user_school_code";
    public static final String USER_SCHOOL_NAME = "user_school_name";

    public static final String USER_SCHOOL_AREA = "user_school_area";
    public static final String USER_SCHOOL_CITY = "user_school_city";
    public static final String USER_SCHOOL_PRO = "user_school_pro";
    public static final String USER_SCHOOL_AREA_CODE = "user_school_area_code";
    public static final String USER_SCHOOL_CITY_CODE = "user_school_city_code";
    public static final String USER_SCHOOL_PRO_CODE = "user_school_pro_code";

    public static final String USER_TEACHINGS = "teachings";
    public static final String USER_INFO = "user_info";
    public static final String USER_INFO_TEACHKLASS = "user_info_teachKlass";
    //学制 号
    public static final String USER_PERIOD_CODE = "user_period_code";
    /**
     * A relative API path placed among the key names; like the others it goes through URL.
     */
    public static final String REVIEWSTATUS = "/v2/extra/teachers/reviewStatus";    //请求审核状态GET
    /**
     * Numeric result codes. Only HTTP_OK uses an HTTP status value; the rest are six-digit codes.
     */
    public static final int HTTP_OK = 200/*=请求成功*/;
    public static final int LOGIN_ERROR = 300002/*=登录失败账号密码错误*/;
    public static final int VALIDCODE_ERROR = 300007/*验证码错误*/;
    public static final int UN_AUTHORIZATION = 100005/*未验证*/;
    /**
     * 用户未注册
     */
    public static final int USER_NOT_EXISTED = 300003;
    /**
     * Relative directory names. WAV_PATH and PCM_PATH below use a different top directory and are
     * not under these.
     */
    public static final String SDCARD_DIR = "iArtTeacher";
    public static final String SDCARD_COMPRESS_DIR = "iArtTeacher/compress";
    public static final int HOMEPAGE_VC = 9;
    /**
     * Audio event codes run from 40000 to 40009 across the PLAY_ and RECORD_ constants, each value
     * used once, so all can be labels in one switch. A new event needs a value outside that range.
     */
    public static final int RECORD_SUCCESS = 40002;//录制成功
    public static final int PLAY_COMPLETION = 40000;//播放完成
    /**
     * 版本升级相关
     */
    public static String FORCE_UPDATE_VERSION_CONF;
    /**
     * Temporary audio files with fixed names in one shared folder.
     */
    public static final String WAV_PATH = "iTeacher/association/temp.wav";
    public static final String PCM_PATH = "iTeacher/association/temp.pcm";
    public static final int RECORD_FAIL = 40004;
    public static final int PLAY_ERROR = 40001;
    public static final int PLAY_START = 40007;
    public static final int RECORD_START = 40005;
    public static final int RECORD_TOO_SHORT = 40003;
    public static final int PLAY_END = 40008;
    public static final int PLAY_REFRESH = 40009;
    public static final int RECORD_END = 40006;


    /**
     * Built once from TEST_SERVER at class load. Both debug entries hold the same address, while
     * the two release entries point at two distinct hosts.
     */
    public static final String UPDATE_DEBUG_SETTING1 = TEST_SERVER + "/vcSetting";
    public static final String UPDATE_DEBUG_SETTING2 = TEST_SERVER + "/vcSetting";
    //发布
    public static final String UPDATE_RELEASE_SETTING1 = "https://update1.schoolapp.example/vcSetting";
    public static final String UPDATE_RELEASE_SETTING2 = "https://update2.schoolapp.example/vcSetting";
    //*****************************************************************
    public static final int GETSUCCESSLISTSUCCESS = 1;
    public static final int GETSUCCESSLISTFAIL = 2;
    public static final int POSTLOGINSUCCESS = 3;
    public static final int POSTLOGINFAIL = 4;
    /**
     * Here failure is 6 and success is 5, the reverse of the other pairs, where success takes the
     * odd number.
     */
    public static final int EDITTEACHERINOFAIL = 6;
    public static final int EDITTEACHERINOSUCCESS = 5;
    /*获取练习列表*/
    public static final int GETEXERCISELISTSUCCESS = 7;
    public static final int GETEXERCISELISTFAIL = 8;
    public static final int GETEXERCISEDETAILSUCCESS = 9;
    public static final int GETEXERCISEDETAILFAIL = 10;
    /*获取活动列表*/
    public static final int GETACTIVITIESSUCCESS = 11;
    public static final int GETACTIVITIESFAIL = 12;
    /*课外活动列表*/
    public static final int GETAFTERSCHOOLLISTSUCCESS = 11;
    public static final int GETAFTERSCHOOLLISTFAIL = 12;
    public static final int POSTHEADSUCCESS = 13;
    public static final int POSTHEADFAIL = 14;
    /*获取任务列表*/
    public static final int GETTASKLISTSUCCESS = 9;
    public static final int GETTASKLISTFAIL = 10;
    public static final String DEVICEID = "DeviceId";
    public static final String AUTHORIZATION = "Authorization";
    public static final String MSG = "msg";
    /**
     * 消息
     */
    public static final int MESSAGE_WECHAT_LOGIN = 1001;
    /** 微信用户登录 */
    public final static String WECHAT_LOGIN = "/v2/sessions/wx/login";
    //————————UPDATE———apk———————
    /*获取最新版本接口*/
    public final static String UPDATE_APP = "/v2/versions";
    /*首页*/
    public final static String HOME_PAGE = "/v2/mainpage";
    /*意见反馈*/
    public final static String FEEDBACK = "/v2/feedbacks";
    //————————————我的任务——————————————
    /*获取任务列表*/
    public final static String GET_TASK_LIST = "/v2/tasks/candicates";
    /**
     * Same path text as MAKE_EXAMS further down.
     */
    public final static String GET_EXAMS_LIST = "/v2/exams";
    /*获取试卷列表*/
    public final static String COMMITS = "/v2/commits";
    /*获取任务详情*/
    public final static String GET_PERSONAL_TASK_DETAIL = "/v2/taskcommits";
    public final static String GET_EXAMS_DETAIl = "/v2/commits/random";
    /*发布作业*/
    public final static String POST_TASK = "/v2/taskspublish";
    /**
     * 任务分组
     */
    public final static String TASK_GROUP = "/v2/taskspublish/group";
    /**
     * Same path text as GET_TASK_LIST.
     */
    public final static String TASK_CAN_RELEASE = "/v2/tasks/candicates";
    /*评论*/
    public final static String POST_COMMENT = "/v2/taskcomments";
    /*点赞*/
    public final static String POST_THUMB = "/v2/taskthumbs";
    /*上传音频*/
    public final static String AUDIO_COMMIT = "/v2/taskremarks";
    /**
     * DELETETASK has the same text as GET_PERSONAL_TASK_DETAIL, and TASK the same as POST_TASK.
     */
    public final static String DELETETASK = "/v2/taskcommits";
    public final static String TASK = "/v2/taskspublish";
    /**
     * Same path text as ALL_AUTHORITIES.
     */
    public final static String GET_SCHOOL = "/v2/authorities";
    public final static String TEACHKLASSINFO = "/v2/authorities/klass/name/list";
    public final static String FORGETPASSWORD = "/v2/sessions/password";
    public final static String BINDINGPHONE = "/v2/users/bindingPhone";
    public final static String ALL_AUTHORITIES = "/v2/authorities";
    public final static String GET_PRIVATIZATION = "/v2/divisions/privatization";
    public final static String GETIDENTITYCODE = "/v2/users/getIdentityCode";
    public final static String UNBINDINGPHONE = "/v2/users/unBindingPhone";
    //获取学校列表
    public final static String GETSCHOOLLISTAPI = "/v2/authorities?type=0";
    public final static String UPDATESTUPASSWORD = "/v2/users/updateStuPassword";
    public final static String UPDATEBINDINGPHONE = "/v2/users/updateBindingPhone";
    //登录接口
    public final static String POSTLOGINAPI = "/v2/sessions";
    //切换学校
    public final static String POSTCHANGESCHOOL = "/v2/sessions/swich/school";
    //验证码
    public final static String VALID_CODE = "/v2/sessions/validcode";
    //短信验证码
    public final static String VALID_MSG_CODE = "/v2/sessions/msgcode";
    public final static String ISEXIST = "/v2/users/exist";
    /*创建考试试卷*/
    public final static String MAKE_EXAMS = "/v2/exams";
    /**
     * Ends in "/", so text appended to it forms the next path segment directly; adding another
     * slash would double it.
     */
    public final static String UNITEXAMS = "/v2/exams/unitExams/";
    public final static String QUESTIONS = "/v2/questions";

    /**
     * 修改密码
     * */
    public final static String TEACHERS_PASSWORD = "/v2/teachers/password";
    public final static String PUTEDITTEACHERINF = "/v2/teachers";//修改个人信息
    public final static String GET_EXAMS_UNIT_EXAMS = "/v2/exams/unitExamsList";
    public final static String GETMEMBERS = "/v2/teams/getMembers";//获取成员列表
    public final static String ADDDEPUTY = "/v2/teams/addDeputyProprieter";//添加副负责人
    public final static String GETDEPUTY = "/v2/teams/getDeputyProprieterLists";//获取副负责人列表
    public final static String KICKMEMBER = "/v2/teams/kickMember";//移除成员

    /*学校拥有的班级*/
    public final static String SCHEDULES = "/v2/schedules";
    /*教师证书认证，证书上传*/
    public final static String CERTIFICATE = "/v2/extra/teachers/certificate";

    //-------------------教学平台API
    public final static String AREA = "/v2/divisions";
    /*获取教材列表*/
    public final static String TEXTBOOKS = "/v2/textbooks";
    /*获取课程列表*/
    public final static String LESSONS = "/v2/lessons";

    public final static String MAKE_SKILL_EXAMS = "/v2/skillExams";/*技能考试流程*/
    public final static String SKILLEXAMSCHECKED = "/v2/skillExams/checked";
    public final static String NOSCORESUM = "/v2/skillExams/noScoreSum";
    /**
     * Same path text as STUDENTSCORE.
     */
    public final static String SKILL_EXAMS_STUDENT_SCORE = "/v2/skillExams/studentScore";

    /*学生成绩*/
    public final static String STUDENTSCORE = "/v2/skillExams/studentScore";

    /*技能考试-技能信息*/
    public final static String INDICATORS = "/v2/indicators";
    /*新增学生信息*/
    public final static String STUDENTS = "/v2/students";
    /*查询学生信息*/
    public final static String AGGREGATESTUDENTS = "/v2/teams/aggregateStudents";

    public final static String TEAMS_TRANSCRIPT = "/v2/teams/transcript";
    public final static String AUTHORITIES_BANNER_LIST = "/v2/authorities/banner/list";//获取banner url
    //----成长档案卷
    /*成长档案卷学生指标*/
    public final static String STUDENT_INDICATORS = "/v2/indicators";
    /**
     * STUDENT_INDICATORS, just above, has the same text as INDICATORS.
     */
    public final static String CHECKINS = "/v2/students/checkins";
    public final static String MOMENTS_TRANSCRIPT = "/v2/moments/transcript";
    public final static String UNCOMMITSSTULISTREMIND = "/v2/moments/unCommitsStuListRemind";//未提交学生列表提醒
    /*学生出勤具体信息*/
    public final static String STUDENTS_TEAM_CHECKINS = "/v2/students/team/checkins";
    /*当前班级学生出勤*/
    public final static String STUDENTS_TEAM_CHECKINS_ISEXISTS = "/v2/students/team/checkins/isExists";//是否提交考勤
    /**
     * Ends in "/", so an appended value becomes the last path segment.
     */
    public final static String STUDENTS_TEAM_CHECKINS_ONE = "/v2/students/team/checkinsOne/";//提交考勤

    public final static String STUDENTS_COUNT = "/v2/students/count";//我的班级
    /*获取班级学生成绩*/
    public final static String GET_PROCESSEXAM = "/v2/students/transcript/multiple";
    /*提交审批任务信息*/
    public final static String SCORE_APPROVALTASKS_SUBMIT = "/v2/students/approvalTasks/submit/info";
    public final static String TEAMS_ADDMEMBER = "/v2/teams/addMember";//添加成员
    public final static String TEAMS_SETTEAMPOSITION = "/v2/teams/setTeamPosition";//设置成员职位


    //************************************************************
    /*班级活动*/
    public final static String ASSOCIATION = "/v2/teams";
    /**
     * Ends in "/" like UNITEXAMS; appended text forms the next segment.
     */
    public final static String ASSOCIATION_NEWS = "/v2/teamnews/";
    /**
     * ASSETS and UPLOAD_HEAD are the same v1 path, and ASSETS_V2 is the only v2 assets path.
     */
    public final static String ASSETS = "/v1/assets";//旧的接口
    public final static String ASSETS_V2 = "/v2/assets";//上传音视频
    public final static String UPLOAD_HEAD = "/v1/assets";//上传用户头像
    public final static String PAPERS = "/v2/papers";



    /*课外活动*/
    public static final String LISTBYSID = "/v2/moments/listBySId";
    public static final String MOMENTAGGREGATEBYSTATE = "/v2/moments/aggregateByState";
    public static final String UNCOMMITSSTULIST = "/v2/moments/unCommitsStuList";
    public static final String OUTSIDE = "/v2/moments";
    /**
     * Both notification paths are relative and go through URL like the rest.
     */
    public static final String NOTIFICATION = "/v2/users/notification";
    public static final String NOTIFICATIONLIST = "/v2/users/notificationList";
    /*APK升级*/
    public static final String FORCE_UPSATE_VERSION_CONF = "/v2/versions/force";
    // SP 相关
    public static final String SP_NOTICE_CONTENT = "SP_NOTICE_CONTENT";
    /**
     * Key names paired with SP_NOTICE_CONTENT; the rule for stored key text above applies to them
     * too.
     */
    public static final String SP_NOTICE_STATUS = "SP_NOTICE_STATUS";

    //艺术测评 (学生成绩、学生出勤、学生课外活动、老师、学校、学科能力指标)
    public static final String ART_PERFORMANCE = "/v2/artperformance";
    /**
     * Relative path, prefixed through URL like the artperformance paths below.
     */
    public static final String TFORMULA = "/v2/indicators/tformula";//查询技能考試計算指标权重
    //依据学年和学期查询
    public static final String ATTENDACNEBYYEARANDTERM = "/v2/students/checkins/aggregateByYearAndTerm";
    public static final String MOMENTSBYYEARANDTERM = "/v2/moments/aggregateByYearAndTerm";
    public static final String AGGREGATEBYKLASS = "/v2/moments/aggregateByKlass";
    public static final String ARTPERFORMANCEBYYEARANDTERM = "/v2/artperformance/aggregateByYearAndTerm";
    //历届成绩
    public static final String STUDENT_TRANSCRIPT = "/v2/students/transcript";
    public static final String TASKS_TRANSCRIPT = "/v2/tasks/transcript";
    public static final String EXAM_TRANSCRIPT = "/v2/exams/transcript";
    /**
     * Ends in "/", so an appended value becomes the final segment, unlike ART_PERFORMANCE, which
     * has no trailing slash.
     */
    public static final String ART_PERFORMANCE_ID = "/v2/artperformance/";
    public static final String ATTENDANCE = "/v2/students/transcript/checkins";
    public static final String MOMENTS_SCHOOL_CONFIG = "/v2/moments/school/config";
    //艺术成绩档案单
    public static final String ART_TRANSCRIPT = "/v2/artperformance/transcript";
    //获取荣誉
    public static final String HONOR = "/v2/specialties";
    /**
     * Twelve labels in order: nine made from an ordinal word plus the grade word, then three
     * high-school labels, so index 0 is the first grade and index 11 the last. Built once from the
     * top activity's resources at class load.
     */
    public static final String[] GRADES_ARRAY = {(ActivityUtils.getTopActivity().getString(R.string.first_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.second_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.third_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.fourth_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.fifth_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.sixth_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.seventh_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.eighth_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.ninth_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)),ActivityUtils.getTopActivity().getString(R.string.high_one),ActivityUtils.getTopActivity().getString(R.string.high_two),ActivityUtils.getTopActivity().getString(R.string.high_three)};
    /**
     * Holds the same nine labels as the first nine of GRADES_ARRAY, so an index valid here names
     * the same grade there.
     */
    public static final String[] GRADES_ARRAY_WITHOUT_HIGH = {(ActivityUtils.getTopActivity().getString(R.string.first_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.second_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.third_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.fourth_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.fifth_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.sixth_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.seventh_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.eighth_grade) + ActivityUtils.getTopActivity().getString(R.string.grade)), (ActivityUtils.getTopActivity().getString(R.string.ninth_grade) + ActivityUtils.getTopActivity().getString(R.string.grade))};
    /**
     * Four honor labels, indexed 0 to 3, read once at class load like the grade arrays.
     */
    public static final String[] HONOR_LEVEL = {ActivityUtils.getTopActivity().getString(R.string.honor_one),ActivityUtils.getTopActivity().getString(R.string.honor_two),ActivityUtils.getTopActivity().getString(R.string.honor_three),ActivityUtils.getTopActivity().getString(R.string.honor_four)};




    /**
     * RESPOSE_CODE and RESPONSE_CODE hold the same "code" text, and RESPOSE_MESSAGE the same text
     * as MSG. The two RESPOSE fields are not final, so reassigning one leaves its twin unchanged.
     */
    public static String RESPOSE_CODE = "code";
    public static String RESPOSE_MESSAGE = "msg";
    /**
     * Key name for error text, separate from the "msg" and "data" keys around it.
     */
    public static final String ERROR_MSG = "error_msg";
    public static final String RESPONSE_DATA = "data";
    public static final String RESPONSE_CODE = "code";



}
