package com.hihonor.audioai;

public final class R {
  public static final class raw {
    public static final int app_not_install = 2131886081;

    public static final int app_not_open = 2131886082;

    public static final int install_note_app = 2131886088;

    public static final int not_grant_record_permission = 2131886097;

    public static final int screenoff_not_grant_audio_record_permission = 2131886104;

    public static final int update_assistant_and_note_app = 2131886107;

    public static final int update_assistant_app = 2131886108;

    public static final int update_note_app = 2131886109;

    private raw() {}
  }


  public static final class string {
    public static final int ai_recording_notification_ended = 2131952318;

    public static final int ai_recording_notification_off = 2131952319;

    public static final int ai_recording_notification_on = 2131952320;

    public static final int ai_recording_notification_recording = 2131952321;

    public static final int earphones = 2131953458;

    public static final int title_recording_connector = 2131958072;

    public static final int title_recording_time = 2131958073;

    private string() {}
  }
}
