/*
 * Bottom sheet that lists caller-supplied strings in a RecyclerView through AdapterDialogMenu. A
 * tapped row reports its position to IDialogMenu.onClickMenu, and the cancel button reports
 * onCancel; both then dismiss. Back presses and outside taps close it without either callback. The
 * adapter is created in init(), so setMenuList and setTextColors can be used right after
 * construction.
 */
package com.elredex.gjp.view.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.view.adapter.AdapterDialogMenu;
import com.pdo.common.weight.RecyclerViewNoScroll;

import java.util.List;

public class DialogMenu extends Dialog {
    private TextView tvCancel;
    private RecyclerViewNoScroll rvMenu;
    private AdapterDialogMenu menuAdapter;
    private Context context;
    private IDialogMenu iDialogMenu;

    public void setiDialogMenu(IDialogMenu iDialogMenu) {
        this.iDialogMenu = iDialogMenu;
    }

    public interface IDialogMenu {
        void onClickMenu(int position);

        void onCancel();
    }

    //设置字体颜色
    public void setTextColors(int[] colors) {
        menuAdapter.setTextColors(colors);
    }

    //设置菜单
    public void setMenuList(List<String> menuList) {
        // A null list is ignored, and the current rows stay in place.
        if (menuList == null) return;
        menuAdapter.setDataList(menuList);
    }

    public interface IRecordMenu {
        void onModify(RecordBean bean);

        void onDelete(RecordBean bean);
    }

    public DialogMenu(@NonNull Context context) {
        this(context, R.style.DarkFullScreenDialog);
    }

    public DialogMenu(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_menu, null);
        this.setContentView(view);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomAnimation);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.alpha = 9;
        window.setLayout(MATCH_PARENT, WRAP_CONTENT);

        // The views must be bound before the RecyclerView and the cancel button are set up below.
        findViews(view);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        rvMenu.setLayoutManager(new LinearLayoutManager(context));
        rvMenu.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // The adapter is stored in menuAdapter in the same expression that attaches it.
        rvMenu.setAdapter(menuAdapter = new AdapterDialogMenu(context));
        menuAdapter.setiAdapterDialogMenu(new AdapterDialogMenu.IAdapterDialogMenu() {
            @Override
            public void onItemClick(int position) {
                if (iDialogMenu != null) {
                    iDialogMenu.onClickMenu(position);
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it sees the dialog still showing.
                if (iDialogMenu != null) {
                    iDialogMenu.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Binds only the two views that init() configures.
     */
    private void findViews(View view) {
        tvCancel = view.findViewById(R.id.tvCancel);
        rvMenu = view.findViewById(R.id.rvMenu);
    }
}
