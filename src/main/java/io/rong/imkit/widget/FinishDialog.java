/*
 * Shows a confirm dialog with a title, a message and two buttons, inflated from dialog_finish with
 * the dialog style. Button texts and the listener can be set at any time before a click, and
 * showText fills in the texts, wires both buttons and shows the dialog. Cancel only closes it,
 * while confirm calls the optional listener first and then closes.
 */
package io.rong.imkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.rong.imkit.R;

public class FinishDialog extends Dialog {
    private final TextView tv_title;
    private final TextView tv_content;
    private final Button btn_no;
    private final Button btn_yes;

    private OnBtnListener onBtnListener;

    /**
     * Null is allowed; confirm then just closes the dialog.
     */
    public void setOnOnBtnListener(FinishDialog.OnBtnListener onButtonOnClickListener) {
        onBtnListener = onButtonOnClickListener;
    }

    public FinishDialog(Context context) {
        super(context, R.style.dialog);
        View view = View.inflate(context, R.layout.dialog_finish, null);
        setContentView(view);

        // The lookups come after setContentView because findViewById searches the content set on
        // this dialog.
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        btn_no = findViewById(R.id.btn_no);
        btn_yes = findViewById(R.id.btn_yes);

    }

    public void setSureBtnText(String txt){
        btn_yes.setText(txt);
    }

    public void setCancelText(String txt){
        btn_no.setText(txt);
    }


    public void showText(String title, String content) {
        tv_title.setText(title);
        tv_content.setText(content);
        // Handlers are set again on every showText call and replace any earlier ones.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinishDialog.this.cancel();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after showText still fires.
                if (onBtnListener != null){
                    onBtnListener.onBtn();
                }
                FinishDialog.this.cancel();
            }
        });
        show();


    }

    /**
     * Called only from the confirm button; cancelling gives no callback.
     */
    public interface OnBtnListener {

        void onBtn();
    }

}
