package com.dravabex.yijianasda;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int black=2131034152;

    public static final int bomb_color=2131034153;

    public static final int button_color=2131034160;

    public static final int card_background=2131034164;

    public static final int entertainment_bg=2131034224;

    public static final int freeze_color=2131034229;

    public static final int game_accent=2131034230;

    public static final int game_background=2131034231;

    public static final int game_board_bg=2131034232;

    public static final int game_primary=2131034233;

    public static final int game_secondary=2131034234;

    public static final int grid_cell_empty=2131034235;

    public static final int grid_cell_filled=2131034236;

    public static final int grid_cell_highlight=2131034237;

    public static final int hint_highlight=2131034334;

    public static final int lightning_color=2131034510;

    public static final int magic_clear=2131034511;

    public static final int magic_fire=2131034512;

    public static final int magic_star=2131034513;

    public static final int multiplier_color=2131034668;

    public static final int number_block=2131034672;

    public static final int orange_100=2131034728;

    public static final int orange_700=2131034729;

    public static final int purple_100=2131034740;

    public static final int purple_200=2131034741;

    public static final int purple_50=2131034742;

    public static final int purple_500=2131034743;

    public static final int purple_700=2131034744;

    public static final int rainbow_color=2131034746;

    public static final int red_100=2131034747;

    public static final int red_700=2131034748;

    public static final int result_card_bg=2131034749;

    public static final int result_text_color=2131034750;

    public static final int target_correct=2131034775;

    public static final int target_incorrect=2131034776;

    public static final int target_partial=2131034777;

    public static final int teal_100=2131034778;

    public static final int teal_200=2131034779;

    public static final int teal_700=2131034780;

    public static final int text_primary=2131034783;

    public static final int text_secondary=2131034784;

    public static final int white=2131034804;

    private color() {
    }
  }

  public static final class drawable {
    public static final int btn_bg_creative=2131165390;

    public static final int gradient_background=2131165448;

    public static final int ic_launcher_background=2131165589;

    public static final int ic_launcher_foreground=2131165590;

    public static final int ic_play=2131165595;

    public static final int pointer=2131166260;

    public static final int stat_item_bg=2131166310;

    public static final int target_background=2131166369;

    private drawable() {
    }
  }

  public static final class id {
    public static final int ad_info_container=2131230848;

    public static final int ad_logo=2131230862;

    public static final int backButton=2131230973;

    public static final int bestScoreDisplay=2131231076;

    public static final int bestScoreText=2131231077;

    public static final int btn_cta=2131231127;

    public static final int controlBar=2131231221;

    public static final int gameContainer=2131231376;

    public static final int gameCountDisplay=2131231377;

    public static final int gameGrid=2131231378;

    public static final int gridContainer=2131231385;

    public static final int hintButton=2131231483;

    public static final int img_logo=2131231525;

    public static final int img_poster=2131231526;

    public static final int instructionCard=2131231528;

    public static final int instructionText=2131231529;

    public static final int levelText=2131232356;

    public static final int media_layout=2131232612;

    public static final int movesText=2131232626;

    public static final int numberPool=2131232932;

    public static final int numberPoolContainer=2131232933;

    public static final int resetButton=2131233021;

    public static final int restartButton=2131233023;

    public static final int scoreBar=2131233088;

    public static final int scoreText=2131233089;

    public static final int startGameButton=2131233242;

    public static final int targetText=2131233299;

    public static final int text_desc=2131233313;

    public static final int text_title=2131233317;

    public static final int titleBar=2131233330;

    public static final int topBar=2131233395;

    public static final int undoButton=2131233489;

    public static final int winCountDisplay=2131233532;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_magic_number_game=2131427363;

    public static final int activity_main=2131427364;

    public static final int activity_number_merge=2131427365;

    public static final int native_ad_layout=2131427915;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int ic_launcher=2131558413;

    private mipmap() {
    }
  }

  public static final class raw {
    public static final int keep=2131689472;

    private raw() {
    }
  }

  public static final class string {
    public static final int app_name=2131755108;

    public static final int back_to_menu=2131755111;

    public static final int game_grid_title=2131755208;

    public static final int game_title=2131755209;

    public static final int hint_button=2131755384;

    public static final int level_text=2131755464;

    public static final int magic_number_game_title=2131755478;

    public static final int magic_number_instructions=2131755479;

    public static final int next_level=2131755616;

    public static final int number_pool_title=2131755624;

    public static final int operation_hint=2131755632;

    public static final int reset_button=2131755683;

    public static final int start_game=2131755731;

    public static final int undo_button=2131755848;

    public static final int win_message=2131755859;

    private string() {
    }
  }

  public static final class style {
    public static final int Theme_MyApplication=2131821103;

    private style() {
    }
  }

  public static final class xml {
    public static final int file_paths=2131951619;

    public static final int gdt_file_path=2131951620;

    public static final int network_security_config=2131951628;

    private xml() {
    }
  }
}
