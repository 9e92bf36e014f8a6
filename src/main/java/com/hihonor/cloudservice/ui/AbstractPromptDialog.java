package com.hihonor.cloudservice.ui;

/**
 * 提示对话框
 */
public abstract class AbstractPromptDialog extends AbstractDialog {
}
