/*
 * Wraps the shared GvHandsetSDK instance to read OBU and card data and to debit a card for
 * parking. Each public call fills output entities through a private wrapper that opens the DSRC
 * link, does the work, releases the OBU with a success flag and closes the link. The resulting
 * GvSdkResult becomes a Result that carries data only on SUCCESS. The debit path runs consume,
 * localCardConsume, cardConsumeStrategy (checks and balance read) and then doCardConsume.
 * doCardConsume sends hex command strings through cosChannel, alternating between card and PSAM:
 * init on the card, MAC1 on the PSAM, debit on the card, MAC2 check on the PSAM, then a balance
 * re-read. The PSAM settings in psamConfig and the isVerifyObu flag are instance state that later
 * calls read.
 */
package com.lannovio.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.gvsdk.etc.DebitForPurchaseInitParams;
import com.lannovio.core.GvDevOptConstant;
import com.lannovio.core.GvHandsetSDK;
import com.lannovio.core.GvSdkResult;
import com.lannovio.core.entity.CardInfo;
import com.lannovio.core.entity.EtcInfo;
import com.lannovio.core.entity.KeyChannel;
import com.lannovio.core.entity.ObuSysInfo;
import com.lannovio.core.entity.ObuVehInfo;
import com.lannovio.core.entity.TransInfo;
import com.lannovio.core.utils.GvConvertUtils;
import com.lannovio.core.utils.GvTimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Process-wide singleton, so psamConfig and isVerifyObu are shared by every caller of getInstance
 * for the life of the process.
 */
public class EtcParkingChargeAPI implements IEtcParkingChargeAPI {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile EtcParkingChargeAPI instance;
    private GvHandsetSDK sdk;
    /**
     * When true, consume rejects an OBU whose tear flag is 0 and any license plate mismatch. When
     * false those checks are skipped, but on the OBU channel an OBU must still be found, a card
     * must be present and the vehicle info decode must succeed.
     */
    private boolean isVerifyObu = true;
    /**
     * Owned copy: setPsamConfig copies values into it, so later changes to a caller's PsamConfig
     * object have no effect until setPsamConfig is called again.
     */
    private PsamConfig psamConfig;

    /**
     * Sets the default PSAM settings that stay in force until setPsamConfig replaces them, and
     * turns on SDK debug logging.
     */
    private EtcParkingChargeAPI(Context context) {
        sdk = GvHandsetSDK.getInstance(context);
        sdk.enableDebugLogger(true);
        psamConfig = new PsamConfig();
        psamConfig.setPsamSlot(2);
        psamConfig.setPsamDecodeVehKeyId("5903");
        psamConfig.setPsamDecodeVehDir("DF01");
        psamConfig.setPsamConsumeDir("DF01");
    }

    /**
     * Lazily creates the singleton. Only the first call that constructs it uses its Context, and
     * later calls get the same instance whatever Context they pass.
     */
    public static EtcParkingChargeAPI getInstance(Context context) {
        if (instance == null) {
            synchronized (EtcParkingChargeAPI.class) {
                if (instance == null) {
                    instance = new EtcParkingChargeAPI(context);
                }
            }
        }

        return instance;
    }

    @Override
    public void setPsamConfig(PsamConfig config) {
        // A null config is ignored. Otherwise all four values are copied as they are, so a null or
        // empty decode directory or key ID later makes getObuVehInfo return API_PARAMS_ERROR.
        if (config != null) {
            psamConfig.setPsamSlot(config.getPsamSlot());
            psamConfig.setPsamDecodeVehKeyId(config.getPsamDecodeVehKeyId());
            psamConfig.setPsamDecodeVehDir(config.getPsamDecodeVehDir());
            psamConfig.setPsamConsumeDir(config.getPsamConsumeDir());
        }
    }

    @Override
    public void isVerifyObu(boolean isVerifyObu) {
        // Takes effect on the next consume call; cardConsumeStrategy is the only reader of this
        // flag.
        this.isVerifyObu = isVerifyObu;
    }

    @Override
    public Result<EtcInfo> getEtcInfo() {
        // Filled in place by getEtcInfoWrapper and wrapped into EtcInfo only when the whole read
        // succeeds.
        ObuSysInfo obuSysInfo = new ObuSysInfo();
        CardInfo cardInfo = new CardInfo();

        GvSdkResult sdkResult = getEtcInfoWrapper(obuSysInfo, cardInfo);

        if (sdkResult == GvSdkResult.SUCCESS) {
            return new Result(sdkResult.getCode(), sdkResult.getMsg(), new EtcInfo(obuSysInfo, cardInfo));
        }

        return new Result(sdkResult.getCode(), sdkResult.getMsg());
    }

    @Override
    public Result<ObuVehInfo> getObuVehInfo(KeyChannel channel) {
        GvSdkResult sdkResult = null;
        ObuVehInfo obuVehInfo = new ObuVehInfo();

        // Only LOCAL does any work. The try/catch turns exceptions, such as a provider string
        // shorter than 8 characters while the diversifier is built, into CATCH_EXCEPTION.
        switch (channel) {
            case LOCAL:
                try {
                    sdkResult = localReadObuVehInfo(
                            psamConfig.getPsamSlot(),
                            psamConfig.getPsamDecodeVehDir(),
                            psamConfig.getPsamDecodeVehKeyId(),
                            79, "0000000000000000",
                            obuVehInfo
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    sdkResult = GvSdkResult.CATCH_EXCEPTION;
                }
                break;
            default:
                break;
        }

        if (sdkResult == GvSdkResult.SUCCESS) {
            return new Result(sdkResult.getCode(), sdkResult.getMsg(), obuVehInfo);
        }

        return new Result(sdkResult.getCode(), sdkResult.getMsg());
    }


    @Override
    public Result<String> getObuVehCiphertext() {
        // One-element array used as an out parameter; element 0 receives the ciphertext as a hex
        // string.
        String[] retData = new String[1];
        GvSdkResult sdkResult = readObuVehCiphertextWrapper(79, "0000000000000000"
                , retData);
        if (sdkResult == GvSdkResult.SUCCESS) {
            return new Result(sdkResult.getCode(), sdkResult.getMsg(), retData[0]);
        }

        return new Result(sdkResult.getCode(), sdkResult.getMsg());
    }

    @Override
    public Result<TransInfo> consume(KeyChannel channel, String licensePlateNum, int money) {
        GvSdkResult sdkResult = null;
        TransInfo transInfo = new TransInfo();

        switch (channel) {
            case LOCAL:
                // Literal 1 is passed as both consume method and channel type, with file0019 null.
                // cardConsumeStrategy compares these against the GvDevOptConstant values to pick
                // its branch, and returns API_PARAMS_ERROR if 1 is the complex method.
                try {
                    sdkResult = localCardConsume(
                            1,
                            1,
                            psamConfig.getPsamSlot(),
                            psamConfig.getPsamConsumeDir(),
                            money, null,
                            licensePlateNum,
                            transInfo
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    sdkResult = GvSdkResult.CATCH_EXCEPTION;
                }
                break;
            default:
                break;
        }

        if (sdkResult == GvSdkResult.SUCCESS) {
            return new Result(sdkResult.getCode(), sdkResult.getMsg(), transInfo);
        }

        return new Result(sdkResult.getCode(), sdkResult.getMsg());
    }

    private GvSdkResult getEtcInfoWrapper(ObuSysInfo outObuSysInfo, CardInfo outCardInfo) {
        // Both out objects must be non-null; otherwise no DSRC session is opened.
        if (outObuSysInfo == null || outCardInfo == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        // If the link cannot be opened, the method returns at once without calling releaseObu or
        // closeDsrc.
        GvSdkResult sdkResult = sdk.openDsrc();
        if (sdkResult != GvSdkResult.SUCCESS) {
            return sdkResult;
        }

        sdkResult = doFindObu(outObuSysInfo, outCardInfo);
        // releaseObu runs whether or not the read succeeded, with the success flag passed through,
        // and always before closeDsrc so the link is torn down last.
        sdk.releaseObu(sdkResult == GvSdkResult.SUCCESS, (byte)0, true);
        sdk.closeDsrc();

        return sdkResult;
    }

    private GvSdkResult doFindObu(ObuSysInfo outObuSysInfo, CardInfo outCardInfo) {
        GvSdkResult sdkResult = sdk.findObu(outObuSysInfo, outCardInfo);
        if (sdkResult != GvSdkResult.SUCCESS) {
            return sdkResult;
        }

        // The balance is read only when findObu reports a card. With no card the result is still
        // SUCCESS and the balance stays as CardInfo left it.
        if (outCardInfo.getStatus()) {
            int[] retBalance = new int[1];
            sdkResult = sdk.readCard0002(GvDevOptConstant.CHANNEL_TYPE_OBU, GvDevOptConstant.OBU_CHANNEL_ICC, retBalance);
            if (sdkResult != GvSdkResult.SUCCESS) {
                return sdkResult;
            }

            outCardInfo.setCardBalance(retBalance[0]);
        }

        return sdkResult;
    }

    private GvSdkResult localReadObuVehInfo(int psamSlot, String psamDir, String vehKeyId,
                                                   int recordNo, String hexData,
                                                   ObuVehInfo obuVehInfo) {
        // Rejects an empty directory, key ID or data, and any record number outside 1..79, before
        // touching the device.
        if (TextUtils.isEmpty(psamDir) ||
                TextUtils.isEmpty(vehKeyId) ||
                TextUtils.isEmpty(hexData) ||
                recordNo <= 0 || recordNo > 79 ||
                obuVehInfo == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        GvSdkResult sdkResult = sdk.openDsrc();
        if (sdkResult != GvSdkResult.SUCCESS) {
            return sdkResult;
        }

        sdkResult = doLocalDecodeVehInfo(psamSlot, psamDir, vehKeyId, recordNo, hexData, obuVehInfo);
        sdk.releaseObu(sdkResult == GvSdkResult.SUCCESS, (byte)0, true);
        sdk.closeDsrc();

        return sdkResult;
    }

    private GvSdkResult readObuVehCiphertextWrapper(int recordNo, String hexData,
                                                    String[] retData) {
        // Same 1..79 record range as localReadObuVehInfo; hexData is not checked here.
        if (recordNo <= 0 || recordNo > 79 || retData == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        GvSdkResult sdkResult = sdk.openDsrc();
        if (sdkResult != GvSdkResult.SUCCESS) {
            return sdkResult;
        }

        sdkResult = doReadObuVehCiphertext(recordNo, hexData, retData);
        sdk.releaseObu(sdkResult == GvSdkResult.SUCCESS, (byte)0, true);
        sdk.closeDsrc();

        return sdkResult;
    }

    private GvSdkResult doReadObuVehCiphertext(int recordNo, String hexData, String[] retData) {
        ObuSysInfo obuSysInfo = new ObuSysInfo();
        CardInfo cardInfo = new CardInfo();

        // findObu must succeed first so that an OBU is in session; the data it finds is discarded.
        GvSdkResult sdkResult = sdk.findObu(obuSysInfo, cardInfo);
        if (sdkResult != GvSdkResult.SUCCESS) {
            return sdkResult;
        }

        ArrayList<Byte> outData = new ArrayList();
        // The SDK takes and returns List<Byte>, so the input goes hex to byte[] to list, and the
        // reply comes back list to byte[] to hex.
        byte[] datas = GvConvertUtils.hexStringToBytes(hexData);
        List<Byte> inData = GvConvertUtils.convertByteArray(datas);
        List<Byte> reserve = Arrays.asList((byte) 0, (byte) 0);

        // Narrowing recordNo to a byte loses nothing because of the 1..79 check in the caller.
        sdkResult = sdk.getSecure(reserve, (byte) recordNo, inData, (byte) 0, (byte) 0, outData);
        if (sdkResult == GvSdkResult.SUCCESS) {
            datas = GvConvertUtils.convertListByte(outData);
            // retData[0] is set only on success; on failure it stays null and the caller returns
            // no data.
            retData[0] = GvConvertUtils.bytesToHexString(datas, datas.length);
        }

        return sdkResult;
    }

    private GvSdkResult doLocalDecodeVehInfo(int psamSlot, String psamDir, String vehKeyId,
                                             int recordNo, String hexData,
                                             ObuVehInfo obuVehInfo) {
        Log.i("Lannovio", "Start read vehicle information.");

        ObuSysInfo obuSysInfo = new ObuSysInfo();
        CardInfo cardInfo = new CardInfo();
        GvSdkResult sdkResult = sdk.findObu(obuSysInfo, cardInfo);
        if (sdkResult != GvSdkResult.SUCCESS) {
            return sdkResult;
        }

        // The diversifier is the OBU serial number followed by the first 8 provider characters
        // written twice. For example, serial S and a provider starting ABCDEFGH give S +
        // ABCDEFGHABCDEFGH. A provider shorter than 8 characters throws
        // StringIndexOutOfBoundsException.
        String vehDiversifier = obuSysInfo.getSerialNumber() +
                obuSysInfo.getProvider().substring(0, 8) +
                obuSysInfo.getProvider().substring(0, 8);

        sdkResult = sdk.decodeObuVehInfo(psamSlot, psamDir, vehKeyId, recordNo,
                vehDiversifier, hexData, obuVehInfo);

        return sdkResult;
    }

    private GvSdkResult localCardConsume(int consumeMethod, int channelType, int psamSlot,
                                         String psamDir, int payMoney, String file0019,
                                         String licensePlateNum, TransInfo transInfo) {
        // Unlike the read wrappers, no argument check happens before the link is opened; the
        // checks are done inside cardConsumeStrategy.
        GvSdkResult sdkResult = sdk.openDsrc();
        if (sdkResult != GvSdkResult.SUCCESS) {
            return sdkResult;
        }

        sdkResult = cardConsumeStrategy(consumeMethod, channelType, psamSlot, psamDir,
                payMoney, file0019, licensePlateNum, transInfo);
        // releaseObu is called only on the OBU channel, but closeDsrc runs for every channel type.
        if (channelType == GvDevOptConstant.CHANNEL_TYPE_OBU) {
            sdk.releaseObu(sdkResult == GvSdkResult.SUCCESS, (byte)0, true);
        }
        sdk.closeDsrc();

        return sdkResult;
    }

    private GvSdkResult cardConsumeStrategy(int consumeMethod, int channelType, int psamSlot, String psamDir,
                                            int payMoney, String file0019, String licensePlateNum,
                                            TransInfo transInfo) {
        GvSdkResult sdkResult = null;

        // The complex method needs file0019 data, so a missing one fails before any device
        // command.
        if (consumeMethod == GvDevOptConstant.CONSUME_METHOD_COMPLEX && TextUtils.isEmpty(file0019)) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        if (channelType == GvDevOptConstant.CHANNEL_TYPE_OBU) {
            ObuSysInfo obuSysInfo = new ObuSysInfo();
            CardInfo cardInfo = new CardInfo();
            sdkResult = sdk.findObu(obuSysInfo, cardInfo);
            if (sdkResult != GvSdkResult.SUCCESS) {
                return sdkResult;
            }

            // With verification on, a tear flag of 0 is reported as THE_OBU_HAS_BEEN_REMOVED.
            if (isVerifyObu && obuSysInfo.getTearFlag() == 0) {
                return GvSdkResult.THE_OBU_HAS_BEEN_REMOVED;
            }

            // The OBU ID is recorded before the card check, but transInfo reaches the caller only
            // when the whole consume succeeds.
            transInfo.setObuId(obuSysInfo.getObuId());

            if (!cardInfo.getStatus()) {
                return GvSdkResult.CARD_NO_FIND;
            }

            String vehDiversifier = obuSysInfo.getSerialNumber() +
                    obuSysInfo.getProvider().substring(0, 8) +
                    obuSysInfo.getProvider().substring(0, 8);

            ObuVehInfo obuVehInfo = new ObuVehInfo();
            // Always uses record 79 with the decode directory and key ID from psamConfig. psamDir
            // is not used here; it is the consume directory passed on to doCardConsume.
            sdkResult = sdk.decodeObuVehInfo(psamSlot, psamConfig.getPsamDecodeVehDir(),
                    psamConfig.getPsamDecodeVehKeyId(), 79,
                    vehDiversifier, "0000000000000000", obuVehInfo);
            if (sdkResult != GvSdkResult.SUCCESS) {
                return sdkResult;
            }

            // With verification on, the OBU plate must match the card plate and then the plate the
            // caller asked to charge. The OBU-to-card check comes first, so its error is the one
            // returned when both differ.
            if (isVerifyObu && !obuVehInfo.getLicencePlateNum().equals(cardInfo.getLicencePlateNum())) {
                return GvSdkResult.OBU_CARD_LICENSE_PLATE_NUMBER_INCONFORMITY;
            }

            if (isVerifyObu && !obuVehInfo.getLicencePlateNum().equals(licensePlateNum)) {
                return GvSdkResult.CONSUME_LICENSE_PLATE_NUMBER_INCONFORMITY;
            }

            // The balance is read here for the sufficiency check in doCardConsume, and read again
            // there after the debit.
            int[] retBalance = new int[1];
            sdkResult = sdk.readCard0002(channelType, GvDevOptConstant.OBU_CHANNEL_ICC, retBalance);
            if (sdkResult != GvSdkResult.SUCCESS) {
                return sdkResult;
            }

            cardInfo.setCardBalance(retBalance[0]);

            sdkResult = doCardConsume(consumeMethod, channelType, GvDevOptConstant.OBU_CHANNEL_ICC,
                    psamSlot, psamDir, cardInfo, payMoney,  file0019, transInfo);

        } else if (channelType == GvDevOptConstant.CHANNEL_TYPE_DSRC) {
            String[] retAtr = new String[1];
            // DSRC branch: the card is reset, its 0015 file is read into CardInfo for the plate,
            // and directory 1001 is entered before the plates are compared.
            sdkResult = sdk.iccReset((byte)0, retAtr);
            if (sdkResult != GvSdkResult.SUCCESS) {
                return sdkResult;
            }

            CardInfo cardInfo = new CardInfo();
            sdkResult = sdk.readCard0015(GvDevOptConstant.CHANNEL_TYPE_DSRC, GvDevOptConstant.DSRC_CHANNEL_ICC, cardInfo);
            if (sdkResult != GvSdkResult.SUCCESS) {
                return sdkResult;
            }

            sdkResult = sdk.enterDir(GvDevOptConstant.CHANNEL_TYPE_DSRC, GvDevOptConstant.DSRC_CHANNEL_ICC, "1001");
            if (sdkResult != GvSdkResult.SUCCESS) {
                return sdkResult;
            }

            // Only the card plate is compared here, since this branch reads no OBU data.
            if (isVerifyObu && !licensePlateNum.equals(cardInfo.getLicencePlateNum())) {
                return GvSdkResult.CONSUME_LICENSE_PLATE_NUMBER_INCONFORMITY;
            }

            int[] retBalance = new int[1];
            sdkResult = sdk.readCard0002(GvDevOptConstant.CHANNEL_TYPE_DSRC, GvDevOptConstant.DSRC_CHANNEL_ICC, retBalance);
            if (sdkResult != GvSdkResult.SUCCESS) {
                return sdkResult;
            }

            cardInfo.setCardBalance(retBalance[0]);

            sdkResult = doCardConsume(consumeMethod, channelType, GvDevOptConstant.DSRC_CHANNEL_ICC,
                    psamSlot, psamDir, cardInfo, payMoney,  file0019, transInfo);
        } else {
            // Any channel type other than OBU or DSRC fails without a card command, though
            // localCardConsume still closes the link.
            sdkResult = GvSdkResult.UNDEFINED_ERROR;
        }

        return sdkResult;
    }

    private GvSdkResult doCardConsume(int consumeMethod, int channelType, int channelID,
                                       int psamSlot, String psamDir,
                                       CardInfo cardInfo, int payMoney, String file0019,
                                       TransInfo transInfo) {
        Log.i("Lannovio", "卡片余额：" + GvConvertUtils.getUnsignedInt(cardInfo.getCardBalance()));
        // The balance is compared as unsigned, so a negative raw int counts as a large value. For
        // example, balance 500 with payMoney 800 returns CARD_INSUFFICIENT_BALANCE before any PSAM
        // or card command.
        if (GvConvertUtils.getUnsignedInt(cardInfo.getCardBalance()) < payMoney) {
            return GvSdkResult.CARD_INSUFFICIENT_BALANCE;
        }

        String[] retData = new String[1];
        // The PSAM terminal ID is stored in transInfo and also embedded in the init command.
        GvSdkResult sdkResult = sdk.psamGetTerminateID(psamSlot, retData);
        if (sdkResult != GvSdkResult.SUCCESS) {
            Log.e("Lannovio", "获取本地PSAM终端机编号失败，error code : " + sdkResult.getCode()
                    + ", msg: " + sdkResult.getMsg());
            return sdkResult;
        }

        // Channel type 0 with psamSlot as the channel ID addresses the PSAM. The same pair is used
        // for the MAC1 and MAC2 commands.
        sdkResult = sdk.enterDir(0, psamSlot, psamDir);
        if (sdkResult != GvSdkResult.SUCCESS) {
            Log.i("Lannovio", "Enter psam dir " + psamDir  + " return failed. error code : " + sdkResult.getCode());
            return sdkResult;
        }

        Log.i("Lannovio", "PSAM终端机编号: " + retData[0]);
        transInfo.setTerminalNo(retData[0]);

        DebitForPurchaseInitParams params = new DebitForPurchaseInitParams();
        params.setConsumeMethod(consumeMethod);
        params.setChannelType(channelType);
        params.setChannelID(channelID);
        params.setCardBalance(cardInfo.getCardBalance());
        params.setMoney(payMoney);
        params.setTerminalNo(retData[0]);
        params.setAppType("02");
        params.setKeyIndex("01");
        sdkResult = debitForPurchaseInit(params);
        if (sdkResult != GvSdkResult.SUCCESS) {
            Log.e("Lannovio", "消费初始化失败, error code: " + sdkResult.getCode()
                    + ", msg: " + sdkResult.getMsg());
            return sdkResult;
        }

        // Fixed hex positions are sliced from the init reply. Offset 2 gives characters 8 to 11
        // for the card transaction serial, and offset 5 gives characters 22 to 29 for the card
        // random. A shorter reply throws StringIndexOutOfBoundsException.
        int offset = 2;
        String iccPaySerial = params.getOutData().substring(offset * 4, offset * 4 + 4);
        transInfo.setIccPaySerial(iccPaySerial);

        offset = 5;
        String iccRand = params.getOutData().substring(offset * 4 + 2, offset * 4 + 10);

        Log.i("Lannovio", "iccPaySerial : " + iccPaySerial + "\n" + "iccRand : " + iccRand);

        // The amount as 4 bytes of hex for the MAC1 command; the init command builds its own copy
        // in debitForPurchaseInit.
        String payMoneyHex = GvConvertUtils.bytesToHexString(GvConvertUtils.bigIntToBytes(payMoney), 4);
        // One timestamp is taken and reused for transInfo, the MAC1 command and dateMac1 in the
        // debit, so all three carry the same value.
        String timeStampNow = GvTimeUtils.timeStampToDateString(GvTimeUtils.getUnixTimestamp(), "yyyyMMddHHmmss");
        transInfo.setTransTime(timeStampNow);

        Log.i("Lannovio", "payMoney: " + payMoneyHex);
        Log.i("Lannovio", "Calc mac1, timeStampNow : " + timeStampNow);
        CardConsumeCalcMac1Params params1 = new CardConsumeCalcMac1Params();
        params1.setConsumeMethod(consumeMethod);
        params1.setPsamSlotForPurchase(psamSlot);
        params1.setIccRand(iccRand);
        params1.setIccPaySerial(iccPaySerial);
        params1.setPayMoney(payMoneyHex);
        params1.setTimeStampNow(timeStampNow);
        params1.setCardInfo(cardInfo);
        sdkResult = cardConsumeCalcMac1(params1);
        if (sdkResult != GvSdkResult.SUCCESS) {
            Log.e("Lannovio", "cardConsumeCalcMac1 failed, return code: " + sdkResult.getCode());
            return sdkResult;
        }

        // From the MAC1 reply, characters 0 to 7 are the PSAM transaction serial and characters 8
        // to 15 are MAC1.
        offset = 0;
        String psamPaySerial = params1.getOutData().substring(offset * 4, offset * 4 + 8);
        offset = 2;
        String mac1 = params1.getOutData().substring(offset * 4, offset * 4 + 8);
        Log.i("Lannovio", "Calc mac1, psamPaySerial : " + psamPaySerial + "\n" + "mac1 ： " + mac1);
        transInfo.setPsamTransSerial(psamPaySerial);


        DebitForPurchaseParams params2 = new DebitForPurchaseParams();
        params2.setConsumeMethod(consumeMethod);
        params2.setChannelType(channelType);
        params2.setChannelID(channelID);;
        params2.setTerminalPaySerial(psamPaySerial);
        // dateMac1 is the 14-character yyyyMMddHHmmss timestamp followed by the 8-character MAC1.
        params2.setDateMac1(timeStampNow + mac1);
        params2.setFile0019(file0019);
        sdkResult = debitForPurchase(params2);
        if (sdkResult != GvSdkResult.SUCCESS) {
            Log.e("Lannovio", "debitForPurchase failed, return code: " + sdkResult.getCode());
            return sdkResult;
        }

        // From the debit reply, characters 0 to 7 are stored as the TAC, and characters 8 to 15
        // are sent to the PSAM as MAC2.
        offset = 0;
        String tac = params2.getOutData().substring(offset * 4, offset * 4 + 8);
        offset = 2;
        String mac2 = params2.getOutData().substring(offset * 4, offset * 4 + 8);
        Log.i("Lannovio", "tac : " + tac + "\n" + "mac2 : " + mac2);
        transInfo.setTac(tac);

        // If MAC2 verification fails, the debit command has already reached the card, yet this
        // returns the error and the caller gets no TransInfo.
        sdkResult = cardConsumeVerifyMac2(mac2, psamSlot);
        if (sdkResult != GvSdkResult.SUCCESS) {
            Log.e("Lannovio", "cardConsumeVerifyMac2 failed, return code: " + sdkResult.getCode());
            return sdkResult;
        }
        Log.i("Lannovio", "cardConsumeVerifyMac2 success!");

        int[] retBalance = new int[1];
        // The balance is re-read after the debit and stored as the post-transaction balance in
        // both cardInfo and transInfo.
        sdkResult = sdk.readCard0002(channelType, channelID, retBalance);
        if (sdkResult != GvSdkResult.SUCCESS) {
            Log.e("Lannovio", "Read icc balance failed, error code: " + sdkResult.getCode());
            return sdkResult;
        }

        cardInfo.setCardBalance(retBalance[0]);
        transInfo.setPayMoney(payMoney);
        transInfo.setCardBalance(retBalance[0]);
        // The transaction type is 9 for the complex method and 0 otherwise.
        transInfo.setTransType((byte)(consumeMethod == GvDevOptConstant.CONSUME_METHOD_COMPLEX ? 9 : 0));

        return sdkResult;
    }


    private GvSdkResult debitForPurchaseInit(DebitForPurchaseInitParams params) {
        if (params == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }
        String money = GvConvertUtils.bytesToHexString(GvConvertUtils.bigIntToBytes(params.getMoney()), 4);
        Log.i("Lannovio", "transMoney: " + money);

        // Directory 1001 is entered on the card channel before the init command.
        GvSdkResult sdkResult = sdk.enterDir(params.getChannelType(), params.getChannelID(), "1001");
        if (sdkResult != GvSdkResult.SUCCESS) {
            Log.e("Lannovio", "Enter 1001 failed, return code: " + sdkResult.getCode());
            return sdkResult;
        }

        String[] cmds = new String[1];
        int cmdNum = 0;
        // The two commands differ only in 03 versus 01 after the leading 8050. Each embeds
        // appType, keyIndex, the amount hex and the terminal number, in that order.
        if (params.getConsumeMethod() == GvDevOptConstant.CONSUME_METHOD_COMPLEX ) {
            cmds[0] = String.format("805003%s0B%s%s%s", params.getAppType(), params.getKeyIndex(), money, params.getTerminalNo());
            cmdNum = 1;
        } else if (params.getConsumeMethod() == GvDevOptConstant.CONSUME_METHOD_SIMPLE) {
            cmds[0] = String.format("805001%s0B%s%s%s", params.getAppType(), params.getKeyIndex(), money, params.getTerminalNo());
            cmdNum = 1;
        }

        // cosChannel writes each reply back into cmds, so the last reply is read from cmds[cmdNum
        // - 1] with its final four characters removed.
        sdkResult = sdk.cosChannel(params.getChannelType(), params.getChannelID(), cmdNum, cmds);
        if (sdkResult == GvSdkResult.SUCCESS) {
            params.setOutData(cmds[cmdNum - 1].substring(0, cmds[cmdNum - 1].length() - 4));
        }

        return sdkResult;
    }

    private GvSdkResult cardConsumeCalcMac1(CardConsumeCalcMac1Params params) {
        if (params == null || params.getCardInfo() == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        int offset = 4;
        // The card ID from its fifth character on; for example, a 20-character ID leaves 16.
        String iccardId = params.getCardInfo().getCardId().substring(offset);
        Log.i("Lannovio", "Calc mac1, iccardId : " + iccardId);

        offset = 0;
        // The first 8 characters of the card provider, written twice as in the vehicle
        // diversifier.
        String provider = params.getCardInfo().getProvider().substring(offset, offset + 8);
        String iccProvider = provider + provider;
        Log.i("Lannovio", "Calc mac1, iccProvider : " + iccProvider);

        int cmdNum = 0;
        String[] cmds = new String[1];
        // The fields go card random, card serial, amount, then 09 for complex or 06 for simple,
        // timestamp, 01, 00, the card ID tail and the doubled provider.
        if (params.getConsumeMethod() == GvDevOptConstant.CONSUME_METHOD_COMPLEX) {
            cmds[0] = String.format("8070000024%s%s%s09%s%02X%02X%s%s",
                    params.getIccRand(), params.getIccPaySerial(), params.getPayMoney(),
                    params.getTimeStampNow(), (byte)0x01, (byte)0x00, iccardId, iccProvider);
            cmdNum = 1;
        } else if (params.getConsumeMethod() == GvDevOptConstant.CONSUME_METHOD_SIMPLE) {
            cmds[0] = String.format("8070000024%s%s%s06%s%02X%02X%s%s",
                    params.getIccRand(), params.getIccPaySerial(), params.getPayMoney(),
                    params.getTimeStampNow(), (byte)0x01, (byte)0x00, iccardId, iccProvider);
            cmdNum = 1;
        }

        // Sent to the PSAM on channel type 0. Unlike the card replies, the full reply is stored
        // untrimmed, and doCardConsume reads only its first 16 characters.
        GvSdkResult sdkResult = sdk.cosChannel(0, params.getPsamSlotForPurchase(), cmdNum, cmds);
        if (sdkResult != GvSdkResult.SUCCESS) {
            Log.e("Lannovio", "cardConsumeCalcMac1 failed. error code : " + sdkResult.getCode());
        } else {
            params.setOutData(cmds[0]);
        }

        return sdkResult;
    }

    private GvSdkResult debitForPurchase(DebitForPurchaseParams params) {
        if (params == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        String cmds[] = new String[1];
        if (params.getConsumeMethod() == GvDevOptConstant.CONSUME_METHOD_COMPLEX) {
            // Complex debits first write the file0019 data to the card, skipping its first 6
            // characters. Null or blank data is refused.
            if (params.getFile0019() == null || "".equals(params.getFile0019().trim())) {
                return GvSdkResult.API_PARAMS_ERROR;
            }

            int offset = 3;
            cmds[0] = String.format("80DCAAC82BAA2900%s", params.getFile0019().substring(offset * 2));
            GvSdkResult sdkResult = sdk.cosChannel(params.getChannelType(), params.getChannelID(), 1, cmds);
            if (sdkResult != GvSdkResult.SUCCESS) {
                Log.e("Lannovio", "Write 0019 failed. error code : " + sdkResult.getCode());
                return sdkResult;
            }
        }

        // The debit command carries the PSAM serial from MAC1 and the timestamp plus MAC1. The
        // last four characters of the reply are dropped before it is stored.
        cmds[0] = String.format("805401000F%s%s", params.getTerminalPaySerial(), params.getDateMac1());
        GvSdkResult sdkResult = sdk.cosChannel(params.getChannelType(), params.getChannelID(), 1, cmds);
        if (sdkResult != GvSdkResult.SUCCESS) {
            Log.e("Lannovio", "Consume failed. error code : " + sdkResult);
        } else {
            params.setOutData(cmds[0].substring(0, cmds[0].length() - 4));
        }

        return sdkResult;
    }

    private GvSdkResult cardConsumeVerifyMac2(String mac2, int psamSlot) {
        String[] cmds = new String[1];
        // MAC2 goes to the PSAM on channel type 0 with psamSlot as the channel ID.
        cmds[0] = String.format("8072000004%s", mac2);
        GvSdkResult sdkResult = sdk.cosChannel(0, psamSlot, 1, cmds);
        if (sdkResult != GvSdkResult.SUCCESS) {
            Log.e("Lannovio", "cardConsumeVerifyMac2 failed. error code : " + sdkResult.getCode());
        } else {
            Log.i("Lannovio", "cardConsumeVerifyMac2 success.");
        }

        return sdkResult;
    }
}
