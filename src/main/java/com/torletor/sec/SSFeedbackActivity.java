/*
 * Collects a feedback title and body, checks that both are filled, and posts them to the
 * suggestion endpoint. The response is read as a JSON array, and the first element's "result"
 * chooses between a success toast that closes the screen and a failure toast. A null response or
 * any parse error shows a network-error toast instead.
 */
package com.torletor.sec;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.TextView.Marquee;
import com.mc.utils.swipeback.SwipeBackActivity;
import com.torletor.sec.util.UrlString;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SSFeedbackActivity extends SwipeBackActivity {

    private EditText Feedback_title;
    private EditText Feedback_contant;
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_more_feedback);
        Marquee title = (Marquee)findViewById(R.id.main_title);
        title.setText("意见反馈");;

        Button back = (Button)findViewById(R.id.main_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //返回
                SSFeedbackActivity.this.finish();
            }
        });

        Feedback_title = (EditText) findViewById(R.id.feedback_title);
        Feedback_contant = (EditText) findViewById(R.id.feedback_content);

        submit = (Button) findViewById(R.id.feedback_submit_btn);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String feedback_title=Feedback_title.getText().toString();
                String feedback_contant=Feedback_contant.getText().toString();
                // Only the first empty field gets an error mark. Text made only of spaces counts
                // as filled, since only the length is checked.
                if (feedback_title.length()==0){
                    Feedback_title.setError(getString(R.string.edit_text_error_feedback_title));
                }else if (feedback_contant.length()==0){
                    Feedback_contant.setError(getString(R.string.edit_text_error_feedback_content));
                }else{
                    // The callback receives the raw response text, or null when the request yields
                    // none.
                    HttpRequest httpRequest = new HttpRequest(SSFeedbackActivity.this, new HttpRequestCallback<String>() {
                        @Override
                        public void onResult(String result) {
                            if (result == null) {
                                Toast.makeText(SSFeedbackActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // Collects "result" from every element, though only the first
                                    // is used. For example, [{"result":"true"}] gives the list
                                    // ["true"] and leads to success. An empty array makes
                                    // list.get(0) throw, which lands in the catch.
                                    List<String> list = new ArrayList<String>();
                                    JSONArray jsonArray = new JSONArray(result);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        list.add(obj.getString("result"));
                                    }

                                    // Calling equals on the literal keeps a null entry from
                                    // throwing. Any value other than "true", such as "false",
                                    // counts as failure.
                                    if("true".equals(list.get(0))){
                                        Toast.makeText(SSFeedbackActivity.this, "提交成功，感谢您的参与！", Toast.LENGTH_SHORT).show();
                                        SSFeedbackActivity.this.finish();
                                    }else{
                                        Toast.makeText(SSFeedbackActivity.this, "提交失败，请稍候再试！", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception e) {
                                    // One handler covers malformed JSON, a missing "result" key
                                    // and an empty array alike.
                                    Toast.makeText(SSFeedbackActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }

                        }

                    });

                    // Sends three form fields, paired by position between the two arrays: mark
                    // fixed to "save", plus the two entered texts.
                    httpRequest.post(UrlString.SaveSuggestion_action,new String[] { "mark", "title", "content"},
                            new String[] { "save", feedback_title, feedback_contant },true);
                }
            }
        });
    }
}
