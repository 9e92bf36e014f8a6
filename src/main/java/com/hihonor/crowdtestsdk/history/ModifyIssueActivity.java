package com.hihonor.crowdtestsdk.history;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.crowdtestsdk.history.ui.AdditionalAnnexesActivity;
import com.hihonor.crowdtestsdk.history.vo.IssueEntity;

/**
 * Handles a reported issue from the issue list: the attachment page of the issue named by its id
 * and project ("QuesID", "projectId"), with the given log already attached when "isAddLog" asks
 * for it ("attachPath").
 */
public class ModifyIssueActivity extends AdditionalAnnexesActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && intent.getSerializableExtra("IssueEntity") == null) {
            IssueEntity issue = new IssueEntity();
            issue.setQuesId(intent.getStringExtra("QuesID"));
            issue.setProjectId(intent.getStringExtra("projectId"));
            intent.putExtra("IssueEntity", issue);
        }
        super.onCreate(savedInstanceState);
        if (intent != null && intent.getBooleanExtra("isAddLog", false)) {
            addAttachment(intent.getStringExtra("attachPath"), 1);
        }
    }
}
