package com.renrevex.lftvocieplayer;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int lft_voice_anim_dialog_enter = 2130772000;
        public static final int lft_voice_anim_dialog_out = 2130772001;

        private anim() {
        }
    }

    public static final class attr {
        public static final int AniDurtion = 2130968576;

        private attr() {
        }
    }

    public static final class color {
        public static final int bk_border_player_view = 2131099689;
        public static final int bk_player_view = 2131099690;
        public static final int lft_voice_player_cl_btn_download_press = 2131099841;
        public static final int player_btn_focus = 2131099927;
        public static final int player_normal = 2131099928;
        public static final int seekbar_line_normal = 2131099954;
        public static final int seekbar_line_progress = 2131099955;
        public static final int seekbar_line_secondprogress = 2131099956;
        public static final int seekbar_normal = 2131099957;
        public static final int seekbar_played = 2131099958;
        public static final int seekbar_secondaryProgress = 2131099959;
        public static final int speed_btn_fast = 2131099962;
        public static final int speed_btn_normal = 2131099963;
        public static final int speed_btn_slow = 2131099964;
        public static final int time_player_view = 2131099988;
        public static final int title_player_view = 2131099989;

        private color() {
        }
    }

    public static final class dimen {
        public static final int btn_speed = 2131165274;
        public static final int btn_speed_corner = 2131165275;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 2131231024;
        public static final int lft_voice_bk_player_view = 2131231209;
        public static final int lft_voice_btn_pause_focus = 2131231210;
        public static final int lft_voice_btn_pause_normal = 2131231211;
        public static final int lft_voice_btn_play_focus = 2131231212;
        public static final int lft_voice_btn_play_normal = 2131231213;
        public static final int lft_voice_close_focus = 2131231214;
        public static final int lft_voice_close_normal = 2131231215;
        public static final int lft_voice_defalut_seekbar = 2131231216;
        public static final int lft_voice_media_tui_progressbar = 2131231217;
        public static final int lft_voice_progress_seekeer = 2131231218;
        public static final int lft_voice_seek_dowload = 2131231219;
        public static final int lft_voice_seek_normal = 2131231220;
        public static final int lft_voice_seek_progress = 2131231221;
        public static final int lft_voice_seekbar_thumb_focus = 2131231222;
        public static final int lft_voice_seekbar_thumb_normal = 2131231223;
        public static final int lft_voice_sel_btn_close = 2131231224;
        public static final int lft_voice_sel_btn_download = 2131231225;
        public static final int lft_voice_sel_btn_pause = 2131231226;
        public static final int lft_voice_sel_btn_play = 2131231227;
        public static final int lft_voice_sel_btn_speed = 2131231228;
        public static final int lft_voice_sel_btn_speed_focus = 2131231229;
        public static final int lft_voice_sel_speed_fast_focus = 2131231230;
        public static final int lft_voice_sel_speed_fast_normal = 2131231231;
        public static final int lft_voice_sel_speed_normal_focus = 2131231232;
        public static final int lft_voice_sel_speed_normal_normal = 2131231233;
        public static final int lft_voice_sel_speed_slow_focus = 2131231234;
        public static final int lft_voice_sel_speed_slow_normal = 2131231235;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btnClose = 2131296355;
        public static final int btnPause = 2131296356;
        public static final int btnPlayUrl = 2131296357;
        public static final int btnReplay = 2131296358;
        public static final int btnStop = 2131296359;
        public static final int btn_fast = 2131296383;
        public static final int btn_normal = 2131296394;
        public static final int btn_slow = 2131296405;
        public static final int btn_test1 = 2131296409;
        public static final int btn_test2 = 2131296410;
        public static final int file_name = 2131296576;
        public static final int ll_speed = 2131296949;
        public static final int skbProgress = 2131297232;
        public static final int tips = 2131297313;
        public static final int tv_download = 2131297435;
        public static final int tv_media_status = 2131297526;
        public static final int tv_time_played = 2131297707;
        public static final int tv_time_total = 2131297708;
        public static final int tv_title = 2131297710;
        public static final int voice_palayer_view = 2131297882;

        private id() {
        }
    }

    public static final class layout {
        public static final int lft_voice_activity_main = 2131493224;
        public static final int lft_voice_player_activity = 2131493225;
        public static final int lft_voice_player_view_defalut = 2131493226;
        public static final int lft_voice_player_view_defalut_hor = 2131493227;
        public static final int lft_voice_viewtestactivity = 2131493228;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755074;
        public static final int lft_voice_player_view_download = 2131755205;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131820551;
        public static final int AppTheme = 2131820554;
        public static final int VoicePlayerDialog = 2131820946;
        public static final int VoicePlayerDialogAnim = 2131820947;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] DXHDefalutPlayerView = new int[]{2130968576};
        public static final int DXHDefalutPlayerView_AniDurtion = 0;

        private styleable() {
        }
    }
}
