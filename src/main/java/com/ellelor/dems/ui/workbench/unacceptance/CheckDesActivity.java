/*
 * Screen for viewing or entering a batch description. It pre-fills the text from the "content"
 * extra. Only in "accept" mode does it show a submit button, which returns the typed text as "res"
 * with result code 1 and closes the screen.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.StringUtils;

public class CheckDesActivity extends BaseActivity {

    private EditText etCheckContent;
    private Button btnSubmit;

    @Override
    public void setView() {
        setContentView(R.layout.activity_check_des);
        setTitle("验收批描述");
    }

    @Override
    public void setListener() {
        // Relies on initView having already assigned btnSubmit and etCheckContent, or this
        // dereference fails.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("res", etCheckContent.getText().toString());
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        String content = getIntent().getStringExtra("content");
        String mode = getIntent().getStringExtra("mode");
        etCheckContent = (EditText) findViewById(R.id.et_check_content);
        // Null or empty content keeps the layout's own initial text.
        if (!StringUtils.isEmpty(content)) {
            etCheckContent.setText(content);
        }
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        if ("accept".equals(mode)) {
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            // Any mode other than "accept", including a missing one, hides submit;
            // setCursorVisible(false) only hides the caret.
            btnSubmit.setVisibility(View.GONE);
            etCheckContent.setCursorVisible(false);
        }
    }
}
