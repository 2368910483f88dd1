/*
 * Lets the user edit a list of strings. show() hands the caller's list to a new ChouqianAdapter.
 * The add control appends the typed text, and a row's position callback removes that row. tv_ok
 * replaces the caller's list contents with the adapter's data, and tv_close only dismisses. Views
 * exist only after show(), so onClick depends on show() having run first.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantetia.game.R;
import com.lantetia.game.adapter.ChouqianAdapter;

import java.util.List;

import app.pay.ThirdPartyInit;

public class ModifyDialog extends Dialog implements View.OnClickListener {

    /**
     * The caller's list; tv_ok rewrites its contents.
     */
    public List<String> data;
    public View view;
    public TextView closeButton;
    public RecyclerView recyclerView;
    public EditText inputEdit;
    public ImageView addButton;

    public ChouqianAdapter adapter;
    public Activity activity;

    public ModifyDialog(Activity context, List<String> dataList) {
        super(context);
        data = dataList;
        activity = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_ok:
                // Clearing and then adding all entries keeps the caller's list object, so
                // references held elsewhere see the new entries.
                data.clear();
                data.addAll(adapter.getData());
                dismiss();
                break;
            case R.id.iv_add:
                // Empty input shows a centred toast asking for penalty content and adds nothing; a
                // string of only spaces is not empty and is added.
                if (TextUtils.isEmpty(inputEdit.getText().toString())){
                    ThirdPartyInit.showCenteredToast(activity, "请输入惩罚内容");
                    return;
                }
                adapter.addData(inputEdit.getText().toString());
                // The field is cleared after the add so the next entry starts blank.
                inputEdit.getText().clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        view = LayoutInflater.from(activity).inflate(R.layout.pop_chouqian, null);
        closeButton = view.findViewById(R.id.tv_close);
        closeButton.setOnClickListener(this);
        View sure = view.findViewById(R.id.tv_ok);
        sure.setOnClickListener(this);
        inputEdit = view.findViewById(R.id.et_data);
        addButton = view.findViewById(R.id.iv_add);
        addButton.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.rlv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A new adapter is created on each show(), so the rows start from data's contents at that
        // moment.
        adapter = new ChouqianAdapter(R.layout.item_chouqian_layout);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(data);
        adapter.setListener(new ChouqianAdapter.OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                // The position comes from the adapter's row callback; the removal is followed by a
                // full refresh.
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialogWindow.setContentView(view);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
