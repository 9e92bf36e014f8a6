package com.hihonor.parentcontrol.parentaar.ui.activity;

/**
 * 始终允许的应用列表页：复用应用限制列表页（AppListActivity按本类区分标题和上报）
 */
public class AlwaysAllowActivity extends AppListActivity {
}
