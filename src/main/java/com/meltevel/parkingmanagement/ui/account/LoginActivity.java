/*
 * Login screen: the user types an account and password or picks a saved account from a drop-down
 * PopupWindow, then LoginPresenter sends the request and answers through the LoginContact.View
 * callbacks. userInfoList is shared by getUserSuccess, the popup adapter and the delete handler,
 * and each change is followed by notifyDataSetChanged. getUserSuccess uses the adapter that
 * initPopupWindow creates in initView, so initView must have run before initData asks the
 * presenter for saved accounts. A successful login's state value picks the home screen, the garage
 * picker or an activation dialog.
 */
package com.meltevel.parkingmanagement.ui.account;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.db.bean.UserLogin;
import com.meltevel.parkingmanagement.db.manager.UserLoginManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.listeners.EditTextCancelListener;
import com.meltevel.parkingmanagement.service.BLEServe;
import com.meltevel.parkingmanagement.ui.setting.garage.GarageActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.PermissionManage;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoginContact.View {

    static final String TAG = LoginActivity.class.getName();

    @BindView(R.id.login_choice_user)
    ImageView choiceUserIcon;
    @BindView(R.id.login_user)
    EditText userEdit;
    @BindView(R.id.login_clear_user)
    ImageView clear;
    @BindView(R.id.login_password)
    EditText passwordEdit;
    @BindView(R.id.login_login)
    Button loginBut;
    @BindView(R.id.demonstration_text)
    TextView demonstrationText;

    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private UserInfoAdapter userInfoAdapter;
    /**
     * Backing list of the popup adapter; it starts empty and is filled only by getUserSuccess.
     */
    private ArrayList<UserLogin> userInfoList = new ArrayList<>();

    private LoginContact.Presenter presenter;

    private String users;           // 账号
    private String pwd;             // 密码

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        isOpen(false, true);
        PermissionManage.verifyStoragePermissions(this);
        initPopupWindow();
    }

    @Override
    protected void initData() {
        userEdit.addTextChangedListener(new EditTextCancelListener(clear, false));

        presenter = new LoginPresenter(this, this);
        // The presenter answers synchronously, so getUserSuccess has already filled the list and
        // the user field when this call returns.
        presenter.getUser();

        loadingDialog = DialogManager.createDialog(this, "loadingDialog");
    }

    @OnClick({R.id.demonstration_text, R.id.login_choice_user, R.id.login_login, R.id.login_clear_user, R.id.tenet_tel, R.id.hlep_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.demonstration_text:
                showLoading();
                // The demo login has an empty password, so it goes straight to the presenter and
                // is not subject to the empty-field check below.
                presenter.login("demo@demo.example", "");
                break;
            case R.id.hlep_text:
                openActivity(RegisterHelpActivity.class);
                break;
            case R.id.login_choice_user:
                // The popup opens anchored below the account field.
                popupWindow.showAsDropDown(userEdit);
                break;
            case R.id.login_clear_user:
                userEdit.setText("");
                passwordEdit.setText("");
                clear.setVisibility(View.GONE);
                break;
            case R.id.tenet_tel:
                // Commons.openTel is handed a fixed number string.
                Commons.openTel(this, "4000000000");
                break;
            case R.id.login_login:
                // Both values are trimmed, so input made only of spaces counts as empty and
                // triggers the toast instead of a request.
                users = userEdit.getText().toString().trim();
                pwd = passwordEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(users) && !TextUtils.isEmpty(pwd)) {
                    // The button stays disabled until loginSuccess or loginFailure enables it
                    // again, which blocks repeated submits.
                    loginBut.setEnabled(false);
                    showLoading();
                    presenter.login(users, pwd);
                } else {
                    BaseApp.toast("账号或密码不能为空！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.layout_popup_user, null);
        recyclerView = (RecyclerView) convertView.findViewById(R.id.popup_user_rv);
        // Width is the screen width divided by 10 before multiplying by 7, so integer division
        // applies: 1080 px gives 108 * 7 = 756 px.
        popupWindow = new PopupWindow(convertView, getWindowManager().getDefaultDisplay().getWidth()
                / 10 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable are set together with a background drawable so that a
        // touch outside the popup closes it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        userInfoAdapter = new UserInfoAdapter(R.layout.item_popup_user_info, userInfoList);
        recyclerView.setAdapter(userInfoAdapter);
        userInfoAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        userInfoAdapter.notifyDataSetChanged();

        // Back closes only the popup and returns true to consume the key, so the activity itself
        // is not finished.
        convertView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        userInfoAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.item_popup_user:
                        // Picking an entry copies its account into the field, moves the cursor to
                        // the end and shows the clear icon.
                        userEdit.setText(userInfoList.get(i).getUser());
                        Editable editable = userEdit.getText();
                        Selection.setSelection(editable, editable.length());
                        clear.setVisibility(View.VISIBLE);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        break;
                    case R.id.item_popup_delete:
                        // The record is deleted from the database first, and the count check that
                        // follows reads the database, not userInfoList.
                        UserLoginManager.getInstance(LoginActivity.this).deleteUserLogin(userInfoList.get(i));
                        if (UserLoginManager.getInstance(LoginActivity.this).getUserNumber() <= 0) {
                            choiceUserIcon.setVisibility(View.GONE);
                            popupWindow.dismiss();
                        } else {
                            // If the deleted account is the one in the user field, that field is
                            // refilled from the first remaining list entry.
                            if (userInfoList.get(i).getUser().equals(userEdit.getText().toString().trim())) {
                                // With entries [a, b], deleting index 0 refills the field with b,
                                // and deleting index 1 refills it with a.
                                userEdit.setText(userInfoList.get(i == 0 ? 1 : 0).getUser());
                            }
                        }
                        // Removal waits until after the lookups above, because they read
                        // userInfoList.get(i) at the old index.
                        userInfoList.remove(i);
                        userInfoAdapter.notifyDataSetChanged();


                        // The cursor is moved to the end again because the field may have just
                        // been refilled.
                        Editable editable1 = userEdit.getText();
                        Selection.setSelection(editable1, editable1.length());

                        break;

                    default:
                        break;
                }

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void loginSuccess(int state) {
        dismiss();
        if (state == 0) { // 成功并且已选择车场
            AppConfigManager.setIsFirstOpen(false);
            finish();
            Commons.openService(this);
            startService(new Intent(LoginActivity.this, BLEServe.class));
            openActivity(HomeActivity.class);
        } else if (state == 1) {
            AppConfigManager.setIsFirstOpen(false);
            finish();
            startService(new Intent(LoginActivity.this, BLEServe.class));
            Commons.openService(this);
            setInfoIntentOpen(0, "garageType", GarageActivity.class);
        } else {
            DialogManager.createDialog(this, "telActivation").show();
        }
        // Re-enabled on every branch, including those that have already called finish.
        loginBut.setEnabled(true);
    }

    @Override
    public void loginFailure(String tip) {
        dismiss();
        BaseApp.toast(tip);
        loginBut.setEnabled(true);
    }

    @Override
    public void getUserSuccess(List<UserLogin> data) {
        // addAll copies the element references into this list, so the presenter clearing its own
        // list after this callback leaves the popup's entries intact.
        userInfoList.addAll(data);
        userInfoAdapter.notifyDataSetChanged();
        if (userInfoList != null && userInfoList.size() > 0) {
            // The first saved account is prefilled, and the demo option is hidden once any saved
            // account exists.
            users = userInfoList.get(0).getUser();
            userEdit.setText(users);
            Editable editable = userEdit.getText();
            Selection.setSelection(editable, editable.length());
            demonstrationText.setVisibility(View.GONE);
        }

        if (userInfoList != null && userInfoList.size() > 0) {
            choiceUserIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getUserFailure(String tip) {
        // Without a saved-account list there is nothing to pick, so the picker icon is hidden.
        choiceUserIcon.setVisibility(View.GONE);
    }
}
