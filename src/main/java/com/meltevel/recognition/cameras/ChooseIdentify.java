/*
 * Runs plate recognition on one image file through a bound recognition service and reports plate
 * numbers to a listener. chooseIdentify stores the path and listener, then identify binds the
 * service from a background thread. When the connection arrives, recogConn checks the engine's
 * init code, configures it, recognizes the stored path and unbinds. getData turns the returned
 * array into listener calls, one per plate found. The context, path, listener and nRet status are
 * instance fields shared by these steps, so overlapping calls on one instance overwrite each
 * other.
 */
package com.meltevel.recognition.cameras;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.util.Log;

import com.kernal.plateid.PlateCfgParameter;
import com.kernal.plateid.PlateRecognitionParameter;
import com.kernal.plateid.RecogService;

import java.io.File;
import java.io.FileInputStream;

/**
 * 选择调用SDK
 */
public class ChooseIdentify {
    private final String TAG = "ChooseIdentify";
    public RecogService.MyBinder recogBinder;
    /**
     * Both status codes start at -1 and mean success only at 0; getData resets nRet to -1 at its
     * end every time.
     */
    private int iInitPlateIDSDK = -1;
    private int nRet = -1;
    private int imageformat = 1;
    private int bVertFlip = 0;
    private int bDwordAligned = 1;
    /**
     * These fixed dimensions and format flags go with every request; the file's own size is never
     * read.
     */
    private int width = 420, height = 232;
    private String recogPicPath;
    private String[] fieldvalue = new String[14];
    private Context mcontext;
    private String plateNum = "";

    /**
     * Held per instance, so results go to the listener from this instance's latest call.
     */
    private OnChooseIdentifyListener onChooseIdentifyListener;

    public interface OnChooseIdentifyListener {
        void onResult(String plateNumber);
    }

    /**
     * recogPicPath is cleared first and set only when the file exists and opens. Otherwise null
     * goes to recognition, because identify runs regardless.
     */
    public void chooseIdentify(String recogUrl, Context context, OnChooseIdentifyListener listener) {
        mcontext = context;
        recogPicPath = null;
        onChooseIdentifyListener = listener;
        File recogPicture = new File(recogUrl);
        if (recogPicture.exists()) {
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                FileInputStream is = new FileInputStream(recogPicture);
                opts.inSampleSize = 4;
                opts.inInputShareable = true;
                opts.inPurgeable = true;
                recogPicPath = recogUrl;
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        identify();
    }

    private void identify() {
        // Binding on a new thread lets chooseIdentify return at once; BIND_AUTO_CREATE creates the
        // service if needed, and results arrive later through the connection callbacks.
        new Thread() {
            public void run() {
                Intent recogIntent = new Intent(mcontext.getApplicationContext(), RecogService.class);
                mcontext.bindService(recogIntent, recogConn, Context.BIND_AUTO_CREATE);
            }
        }.start();

    }

    private ServiceConnection recogConn = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName name) {
        }


        public void onServiceConnected(ComponentName name, IBinder service) {
            recogBinder = (RecogService.MyBinder) service;
            iInitPlateIDSDK = recogBinder.getInitPlateIDSDK();//获取SDK初始化结果代码，为0则正常，否则不正常
            if (iInitPlateIDSDK != 0) {//非0初始化识别库失败，接下来不能进行识别
                // With nRet holding the nonzero init code, getData skips its success branch and
                // only resets nRet, and the service is unbound without attempting recognition.
                nRet = iInitPlateIDSDK;
                String plateID_call = iInitPlateIDSDK + "";
                String[] r = {plateID_call};
                getData(r);
                mcontext.unbindService(recogConn);
            } else {//初始化成功，接下来能进行识别
                //识别库参数配置
                PlateCfgParameter cfgparameter = new PlateCfgParameter();
                cfgparameter.armpolice = 4;
                cfgparameter.armpolice2 = 16;
                cfgparameter.embassy = 12;
                cfgparameter.individual = 0;
                cfgparameter.nOCR_Th = 0;
                cfgparameter.nPlateLocate_Th = 4;
                cfgparameter.onlylocation = 15;
                cfgparameter.tworowyellow = 2;
                cfgparameter.tworowarmy = 6;
                cfgparameter.szProvince = "";
                cfgparameter.onlytworowyellow = 11;
                cfgparameter.tractor = 8;
                cfgparameter.bIsNight = 1;
                // The configuration is set before doRecogDetail so the recognition call below uses
                // it; the integer values go to the engine as they stand.
                recogBinder.setRecogArgu(cfgparameter, imageformat, bVertFlip,
                        bDwordAligned);
                //识别
                PlateRecognitionParameter prp = new PlateRecognitionParameter();
                prp.height = height;
                prp.width = width;
                prp.pic = recogPicPath;
                prp.devCode = "YOUR_DEV_CODE";
                fieldvalue = recogBinder.doRecogDetail(prp);
                // The status is read only after doRecogDetail has returned, so these two calls
                // must stay in this order.
                nRet = recogBinder.getnRet();//nRet是识别后返回的结果，为0则正常，否则不正常
                // On a recognition error the listener receives an empty string, as when no plate
                // is found.
                if (nRet != 0) {
                    // getData makes no listener call for a nonzero nRet, which is why the empty
                    // result is sent explicitly next.
                    String plateID_call = nRet + "";
                    String[] r = {plateID_call};
                    getData(r);
                    onChooseIdentifyListener.onResult("");
                } else {
                    getData(fieldvalue);
                }
                //退出识别sdk
                if (recogBinder != null) {
                    // Unbinding releases this connection; a later chooseIdentify binds again with
                    // the same recogConn.
                    mcontext.unbindService(recogConn);
                }
            }

        }
    };

    /**
     * The parameter hides the field of the same name; entry 0 holds plate numbers joined by ';'
     * and entry 11 the elapsed time, which integer division by 1000 reduces before logging.
     */
    private void getData(String[] fieldvalue) {

        if (nRet == 0) {//调用识别成功
            String plateID_call = nRet + "";
            if (plateID_call.equals("0")) {
                String text = "";
                // A null or empty entry 0 means no plate, and the listener gets an empty string.
                if (fieldvalue[0] != null && !fieldvalue[0].equals("")) {
                    String[] str = fieldvalue[0].split(";");
                    int len = str.length;
                    if (len == 1) {
                        String time = "null";
                        if (fieldvalue[11] != null && !fieldvalue[11].equals("")) {
                            // Entry 11 must be integer text, since Integer.parseInt throws
                            // NumberFormatException before the listener is reached; "12345" logs
                            // as 12.
                            int n = Integer.parseInt(fieldvalue[11]);
                            n = n / 1000;
                            time = n + "";
                        }
                        if (CameraDirection.fieldname != null) {
                            plateNum = fieldvalue[0];
                            onChooseIdentifyListener.onResult(plateNum);
                            Log.i(TAG, "111111111" + CameraDirection.fieldname[0] + ":"
                                    + fieldvalue[0] + "\n" + CameraDirection.fieldname[1] + ":"
                                    + fieldvalue[1] + "\n"
                                    + "2131689777" + ":" + time);
                        }
                    } else {
                        // The listener fires once per plate with that plate alone. Entries 1 and
                        // 11 must split into at least as many parts as entry 0.
                        for (int i = 0; i < len; i++) {
                            // Each pass re-splits all three entries: for plates "P1;P2" with times
                            // "1500;2500", pass 0 sends "P1" and logs 1, and pass 1 sends "P2" and
                            // logs 2.
                            str = fieldvalue[0].split(";");
                            Log.e(TAG, text + CameraDirection.fieldname[0] + ":" + str[i] + ";\n");
                            str = fieldvalue[1].split(";");
                            Log.e(TAG, text + CameraDirection.fieldname[1] + ":" + str[i] + ";\n");
                            str = fieldvalue[11].split(";");
                            String time = "null";
                            if (str[i] != null && !str[i].equals("")) {
                                int n = Integer.parseInt(str[i]);
                                n = n / 1000;
                                time = n + "";
                            }
                            plateNum = fieldvalue[0].split(";")[i];
                            onChooseIdentifyListener.onResult(plateNum);
                            Log.e(TAG, "22222" + text + "2131689777" + ":" + time + "ms;\n");
                        }
                    }
                } else {
                    Log.e(TAG, "3333" + CameraDirection.fieldname[0] + ":" + fieldvalue[0] + ";\n"
                            + CameraDirection.fieldname[1]
                            + ":" + fieldvalue[1]
                            + ";\n" + text
                            +
                            "2131689777" + ":" + "null"
                            + ";\n");
                    plateNum = "";
                    onChooseIdentifyListener.onResult(plateNum);
                }
            }
        }
        // The reset makes the next connection set nRet again before getData can treat a result as
        // success.
        nRet = -1;

    }
}
