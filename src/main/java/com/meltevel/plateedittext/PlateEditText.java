/*
 * Builds a compound input for a vehicle plate: a tappable province text plus six or seven
 * one-character cells, filled through a custom keyboard popup. Tapping a cell stores its index in
 * resIndex, highlights it and shows the PlateKeyboardWindow. Key presses write into that cell,
 * whose TextWatcher moves resIndex forward or back, rebuilds the plate string with plateJoint and
 * reports province plus plate to the TimelyPlateListener. The bool flag, set by taps and cleared
 * by setLicensePlateNumber, decides whether those watchers react. setIsEnergyPlate must run before
 * any cell is used, since it fills textList.
 */
package com.meltevel.plateedittext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;


public class PlateEditText extends LinearLayout {
    private Context mContext;
    private TextView searchEdit0, searchEdit1, searchEdit2, searchEdit3, searchEdit4, searchEdit5, searchEdit6, searchPlate;
    private ImageView icon;
    private String provinceAbbreviation;                //获取省会简称
    private String licensePlateNumber;                  //车牌号码集合
    private View mHeader;
    private LinearLayout plateLinear;                       //车牌布局
    public PlateKeyboardWindow editTextPopupWindow;           //车牌键盘
    private List<TextView> textList = new ArrayList<>();
    /**
     * Index into textList of the cell that receives keyboard input; starts at 0 and the watchers
     * keep it between 0 and the last cell.
     */
    private int resIndex;
    /**
     * True after a user tap; while false the cell watchers neither move the cursor nor rebuild or
     * report the plate.
     */
    private boolean bool;
    /**
     * Drawable resource ids for the active and idle cell; toggleItemBackground does nothing while
     * either is 0.
     */
    private int selectedBackground;
    private int selectedNoBackground;
    private int dialogstyles;
    private Dialog plateDialog;
    private boolean isEnergyPlate;              //true  判断车牌是否是新能源车牌
    private InputMethodManager imm;             //隐藏系统键盘
    private Activity activity;
    private EditText editText;
    private int keyboardBackground;         //键盘背景色
    private TimelyPlateListener timelyPlateListener;

    public PlateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mHeader = mInflater.inflate(R.layout.outil_search_edit, this);
        initPlateEditText(mHeader);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlateEditText);
        // selectedNoBackground may be a drawable or a color: a resource id of 0 means it is not a
        // reference, so it is read as a color instead, giving 0 (transparent) if it is absent.
        int plateBackground = a.getResourceId(R.styleable.PlateEditText_selectedNoBackground, 0);
        if (plateBackground == 0) {
            int plateNoBackground = a.getColor(R.styleable.PlateEditText_selectedNoBackground, 0);
            plateLinear.setBackgroundColor(plateNoBackground);
        } else {
            plateLinear.setBackgroundResource(plateBackground);
        }
        int iconBackground = a.getResourceId(R.styleable.PlateEditText_downArrowBackground, 0);
        if (iconBackground != 0) {
            icon.setBackgroundResource(iconBackground);
        }
        // Each missing attribute from here on ends setup early: without selectedBackground no
        // dialog, text size, color or keyboard background is read, and without dialogStyle
        // plateDialog stays null, so tapping the province area does nothing.
        selectedBackground = a.getResourceId(R.styleable.PlateEditText_selectedBackground, 0);
        if (selectedBackground == 0) {
            a.recycle();
            return;
        }
        dialogstyles = a.getResourceId(R.styleable.PlateEditText_dialogStyle, 0);
        if (dialogstyles == 0) {
            a.recycle();
            return;
        }
        plateDialog = new PlateDialog(mContext).createDialog(searchPlate, dialogstyles);
        selectedNoBackground = a.getResourceId(R.styleable.PlateEditText_selectedNoBackground, 0);
        if (selectedNoBackground == 0) {
            a.recycle();
            return;
        }
        for (int i = 0; i < textList.size(); i++) {
            textList.get(i).setBackgroundResource(selectedNoBackground);
        }
        // The pixel size is halved and passed to setTextSize, which takes sp; the default 32 px
        // gives 16, 33 px also gives 16, and a result of 0, e.g. from 1 px, falls back to 16.
        float textSize = a.getDimensionPixelSize(R.styleable.PlateEditText_textSize, 32);
        textSize = (int) textSize / 2;
        if (textSize <= 0) {
            textSize = 16;
        }
        searchPlate.setTextSize(textSize);
        for (int i = 0; i < textList.size(); i++) {
            textList.get(i).setTextSize(textSize);
        }
        // Defaults to opaque white; an explicit color of 0 (transparent) is skipped, leaving the
        // layout's own text colors.
        int textColor = a.getColor(R.styleable.PlateEditText_textColor, 0xFFFFFFFF);
        if (textColor != 0) {
            for (int i = 0; i < textList.size(); i++) {
                textList.get(i).setTextColor(textColor);
            }
            searchPlate.setTextColor(textColor);
        }
        keyboardBackground = a.getResourceId(R.styleable.PlateEditText_keyboardBackground,0);
        a.recycle();
    }

    //获取省份简写
    public String getProvinceAbbreviation() {
        return provinceAbbreviation;
    }

    private void setPlateCity(String plateCity) {
        this.provinceAbbreviation = plateCity;
    }

    //获取车牌号
    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    private void setPlate(String plate) {
        this.licensePlateNumber = plate;
    }

    /**
     * Requires textList to be filled by setIsEnergyPlate first; otherwise no cell is set. bool is
     * cleared so the watchers neither move the cursor nor notify while cells are filled from code.
     */
    public void setLicensePlateNumber(String plate) {
        licensePlateNumber = plate;
        bool=false;
        int length = licensePlateNumber.length();
        // The stored string is kept whole, but once it reaches seven characters only seven (energy
        // plate) or six (otherwise) are shown; e.g. "ABC1234" on an ordinary plate fills the six
        // cells with "ABC123". A shorter string fills its own length and blanks the rest; plate
        // must not be null.
        if (isEnergyPlate && licensePlateNumber.length() >= 7) {
            length = 7;
        }
        if (!isEnergyPlate && licensePlateNumber.length() >= 7) {
            length = 6;
        }
        char ichar[] = licensePlateNumber.toCharArray();
        for (int i = 0; i < textList.size(); i++) {
            textList.get(i).setText(i < length ? new String(ichar, i, 1) : "");
        }
    }

    //初始化车牌控件
    private void initPlateEditText(View mHeader) {
        this.mHeader = mHeader;
        plateLinear = (LinearLayout) mHeader.findViewById(R.id.search_plate);
        searchPlate = (TextView) mHeader.findViewById(R.id.search_plate_info);
        searchEdit0 = (TextView) mHeader.findViewById(R.id.searchEdit0);
        searchEdit1 = (TextView) mHeader.findViewById(R.id.searchEdit1);
        searchEdit2 = (TextView) mHeader.findViewById(R.id.searchEdit2);
        searchEdit3 = (TextView) mHeader.findViewById(R.id.searchEdit3);
        searchEdit4 = (TextView) mHeader.findViewById(R.id.searchEdit4);
        searchEdit5 = (TextView) mHeader.findViewById(R.id.searchEdit5);
        searchEdit6 = (TextView) mHeader.findViewById(R.id.searchEdit6);
        icon = (ImageView) mHeader.findViewById(R.id.searchIcon);
        // Every cell and the plate area get the same click handler type, which dispatches on the
        // view id.
        searchEdit0.setOnClickListener(new searchEditListener());
        searchEdit1.setOnClickListener(new searchEditListener());
        searchEdit2.setOnClickListener(new searchEditListener());
        searchEdit3.setOnClickListener(new searchEditListener());
        searchEdit4.setOnClickListener(new searchEditListener());
        searchEdit5.setOnClickListener(new searchEditListener());
        searchEdit6.setOnClickListener(new searchEditListener());
        plateLinear.setOnClickListener(new searchEditListener());
        searchPlate.addTextChangedListener(new plateCityTextChangedListener());
        searchEdit0.addTextChangedListener(new searchEditTextChangedListener());
        searchEdit1.addTextChangedListener(new searchEditTextChangedListener());
        searchEdit2.addTextChangedListener(new searchEditTextChangedListener());
        searchEdit3.addTextChangedListener(new searchEditTextChangedListener());
        searchEdit4.addTextChangedListener(new searchEditTextChangedListener());
        searchEdit5.addTextChangedListener(new searchEditTextChangedListener());
        searchEdit6.addTextChangedListener(new searchEditTextChangedListener());
        toggleItemBackground(-1);
        editTextPopupWindow = new PlateKeyboardWindow(mContext);
        KeyboardView keyboardView = editTextPopupWindow.getKeyboardView();
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // -3 and -5 are Keyboard.KEYCODE_CANCEL and KEYCODE_DELETE. Cancel only hides the
                // popup; delete empties the current cell, whose watcher then steps resIndex back
                // one cell (not below 0) while bool is true.
                if (primaryCode == -3) {
                    editTextPopupWindow.dismiss();
                } else if (primaryCode == -5) {
                    //点击删除按钮
                    textList.get(resIndex).setText("");
                    textList.get(resIndex).clearFocus();
                } else {
                    // Any other code is written as its character; the filled cell's watcher then
                    // advances resIndex, e.g. from 2 to 3, and stays put on the last cell.
                    textList.get(resIndex).setText(Character.toString((char) primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onRelease(int primaryCode) {

            }

            @Override
            public void onText(CharSequence text) {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeUp() {

            }
        });

        // The plate starts empty and the province starts from whatever text the layout gives
        // searchPlate.
        setPlate("");
        setPlateCity(searchPlate.getText().toString().trim());
    }

    public void setKeyboardView(KeyboardView keyboardView){
        editTextPopupWindow.setKeyboardView(keyboardView);
    }

    private void editArrayList() {
        if (isEnergyPlate) {
            searchEdit6.setVisibility(View.VISIBLE);
        } else {
            searchEdit6.setVisibility(View.GONE);
        }
        // The first six cells are added on the first call and searchEdit6 follows isEnergyPlate;
        // the list size decides how many cells the cursor and plateJoint walk over.
        if (textList.size() < 6) {
            textList.add(searchEdit0);
            textList.add(searchEdit1);
            textList.add(searchEdit2);
            textList.add(searchEdit3);
            textList.add(searchEdit4);
            textList.add(searchEdit5);
        }
        // Removing first keeps searchEdit6 out of the list for ordinary plates and present at most
        // once, at index 6, for energy plates, however often the flag is toggled.
        textList.remove(searchEdit6);
        if (isEnergyPlate) {
            textList.add(searchEdit6);
        }
    }

    //请求焦点
    private void requestCursor(int resId) {
        // Shared by taps and the watchers: highlights and focuses the cell at resId and shows the
        // keyboard at the bottom of the window holding this view; resId must be within textList.
        resIndex = resId;
        toggleItemBackground(resId);
        textList.get(resId).requestFocus();
        editTextPopupWindow.showAtLocation(mHeader, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        boolean is = editTextPopupWindow.isShowing();
    }

    //拼接车牌号
    @SuppressLint("NewApi")
    private String plateJoint() {
        // Empty cells become "_" so each position keeps its place; with seven cells and the last
        // one empty the trailing placeholder is dropped, e.g. A,1,2,3,4,5,empty gives "A12345_"
        // and then "A12345". textList must not be empty, since substring reads the last character.
        String plateNum = "";
        for (int i = 0; i < textList.size(); i++) {
            if (textList.get(i).getText().toString().trim().isEmpty()) {
                plateNum += "_";
            } else {
                plateNum += textList.get(i).getText().toString().trim();
            }
        }
        String s = plateNum.substring(plateNum.length() - 1);
        if (plateNum.length() == 7 && s.contains("_")) {
            plateNum = plateNum.substring(0, plateNum.length() - 1);
        }
        return plateNum;
    }

    //切换背景
    private void toggleItemBackground(int RgsId) {
        for (int i = 0; i < textList.size(); i++) {
            // With either background unset no cell is restyled; an index of -1 matches no cell, so
            // every cell gets the idle background.
            if (selectedBackground == 0 || selectedNoBackground == 0) {
                return;
            }
            if (RgsId == i) {
                textList.get(i).setBackgroundResource(selectedBackground);
            } else {
                textList.get(i).setBackgroundResource(selectedNoBackground);
            }
        }
    }

    /**
     * Returns the cell that keyboard input goes to; textList must already be filled by
     * setIsEnergyPlate.
     */
    public TextView getCurrentTextView(){
        return textList.get(resIndex);
    }

    private class searchEditListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The system keyboard is hidden only after forcedToHidePlateKey has bound an EditText,
            // which is also what sets imm.
            if (editText != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //隐藏系统键盘
            }
            // A tap enables the watchers, so keyboard input from here on moves the cursor and
            // reports the plate.
            bool = true;
            int id = v.getId();
            // The province area switches from the plate keyboard to plateDialog, which was built
            // around searchPlate; without a dialog the tap does nothing.
            if (id == R.id.search_plate) {
                if (plateDialog != null) {
                    editTextPopupWindow.dismiss();
                    plateDialog.show();
                }
            } else if (id == R.id.searchEdit0) {
                // Each id maps to the cell's index in textList, which matches the order
                // editArrayList adds the cells in.
                resIndex = 0;
                requestCursor(resIndex);
            } else if (id == R.id.searchEdit1) {
                resIndex = 1;
                requestCursor(resIndex);
            } else if (id == R.id.searchEdit2) {
                resIndex = 2;
                requestCursor(resIndex);
            } else if (id == R.id.searchEdit3) {
                resIndex = 3;
                requestCursor(resIndex);
            } else if (id == R.id.searchEdit4) {
                resIndex = 4;
                requestCursor(resIndex);
            } else if (id == R.id.searchEdit5) {
                resIndex = 5;
                requestCursor(resIndex);
            } else if (id == R.id.searchEdit6) {
                resIndex = 6;
                requestCursor(resIndex);
            }
        }
    }

    private class searchEditTextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Changes made by setLicensePlateNumber, or before any tap, stop here and are neither
            // moved past nor reported.
            if (!bool) {
                return;
            }
            // Length 0 means the cell was cleared and the cursor steps back; length 1 means a
            // character went in and it steps forward; any other length only rebuilds and reports
            // the plate.
            switch (s.length()) {
                case 0:
                    if (resIndex > 0) {
                        resIndex--;
                    }
                    requestCursor(resIndex);
                    break;
                case 1:
                    if (resIndex < textList.size() - 1) {
                        resIndex++;
                    }
                    requestCursor(resIndex);
                    break;
            }
            setPlate(plateJoint());
            if (timelyPlateListener != null) {
                // The listener gets the province text followed by the joined cells, e.g. the
                // province plus "A1_345" while the third cell is empty.
                timelyPlateListener.onResult(searchPlate.getText().toString().trim() + plateJoint());
            }
        }
    }

    private class plateCityTextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unlike the cell watchers this runs whatever bool is, so any change to searchPlate,
            // including setInitialProvinceAbbreviation, updates provinceAbbreviation and is
            // reported.
            setPlateCity(s.toString().trim());
            if (timelyPlateListener != null) {
                timelyPlateListener.onResult(searchPlate.getText().toString().trim() + plateJoint());
            }
        }
    }

    //设置车牌省份初始化
    public void setInitialProvinceAbbreviation(String province) {
        // Setting the text fires plateCityTextChangedListener, which stores the trimmed province
        // and notifies the listener; province must not be null.
        searchPlate.setText(province.trim());
    }

    //绑定系统输入框并显示系统键盘，点击车牌输入时再将其隐藏
    public void forcedToHidePlateKey(Activity activity,EditText editText){
        this.activity = activity;
        this.editText = editText;
         // imm is kept for later taps; until this method runs, taps on the plate leave the system
         // keyboard alone.
         imm = (InputMethodManager) PlateEditText.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.editText,InputMethodManager.SHOW_FORCED);
    }

    public void clearDate(){
        // Clearing the cells can fire their watchers while bool is true, which may reopen the
        // keyboard through requestCursor; closing it and resetting the highlight afterwards leaves
        // no popup and no active cell.
        for (int i = 0; i < textList.size(); i++) {
            textList.get(i).setText("");
        }
        closeKeyboard();
        toggleItemBackground(-1);
    }

    public void closeKeyboard(){
        editTextPopupWindow.dismiss();
    }

    public interface TimelyPlateListener {
        void onResult(String s);
    }

    //实时获取车牌数据
    public void getTimelyPlate(TimelyPlateListener timelyPlateListener) {
        // Only one listener is held; this and TimelyPlateListener set the same field, so a later
        // call replaces the earlier one.
        this.timelyPlateListener = timelyPlateListener;
    }

    //实时获取车牌数据
    public void TimelyPlateListener(TimelyPlateListener timelyPlateListener) {
        this.timelyPlateListener = timelyPlateListener;
    }

    public boolean isEnergyPlate() {
        return isEnergyPlate;
    }

    //新能源车牌设置
    public void setIsEnergyPlate(boolean isEnergyPlate) {
        // Rebuilding textList changes how many cells plateJoint and the cursor walk over, and
        // resets every cell to the idle background.
        this.isEnergyPlate = isEnergyPlate;
        editArrayList();
        toggleItemBackground(-1);
    }

}
