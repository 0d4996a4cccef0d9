/*
 * Parcelable record of one ETC payment, with balances and deducted amount as ints, card, PSAM,
 * terminal and OBU identifiers as strings, plus plate number, pay money and pay time. Values are
 * set through setters, flattened by writeToParcel, and rebuilt by the Parcel constructor through
 * CREATOR when the bean is passed between Android components. A Parcel stores no field names, so
 * the write and read sequences are the only link between the two sides. Both must list the same
 * fields in the same order with matching types.
 */
package com.meltevel.parkingmanagement.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class EtcPayBean implements Parcelable {

    /**
     * Balances are plain ints while payMoney is a double; the class keeps no relation between them
     * and does no conversion.
     */
    private int trans_before_balance;
    private int balance;
    private String plate_type_code;
    private String card_chip_no;
    private String psam_id;
    private String terminal_id;
    private String card_serial_no;
    private String psam_serial_no;
    private String card_rnd;
    private String tac;
    private String card_net_no;
    private String card_type;
    private String trans_time;
    private String obu_id;
    private String vehicle_type;
    private String issuer_identifier;
    private String serial_number;
    /**
     * Kept apart from payMoney; neither setter updates the other.
     */
    private int deduct_amount;
    private String plateNum;
    private double payMoney;
    private String payTime;

    public int getTrans_before_balance() {
        return trans_before_balance;
    }

    public void setTrans_before_balance(int trans_before_balance) {
        this.trans_before_balance = trans_before_balance;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getPlate_type_code() {
        return plate_type_code;
    }

    public void setPlate_type_code(String plate_type_code) {
        this.plate_type_code = plate_type_code;
    }

    public String getCard_chip_no() {
        return card_chip_no;
    }

    public void setCard_chip_no(String card_chip_no) {
        this.card_chip_no = card_chip_no;
    }

    public String getPsam_id() {
        return psam_id;
    }

    public void setPsam_id(String psam_id) {
        this.psam_id = psam_id;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getCard_serial_no() {
        return card_serial_no;
    }

    public void setCard_serial_no(String card_serial_no) {
        this.card_serial_no = card_serial_no;
    }

    public String getPsam_serial_no() {
        return psam_serial_no;
    }

    public void setPsam_serial_no(String psam_serial_no) {
        this.psam_serial_no = psam_serial_no;
    }

    public String getCard_rnd() {
        return card_rnd;
    }

    public void setCard_rnd(String card_rnd) {
        this.card_rnd = card_rnd;
    }

    public String getTac() {
        return tac;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }

    public String getCard_net_no() {
        return card_net_no;
    }

    public void setCard_net_no(String card_net_no) {
        this.card_net_no = card_net_no;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getTrans_time() {
        return trans_time;
    }

    public void setTrans_time(String trans_time) {
        this.trans_time = trans_time;
    }

    public String getObu_id() {
        return obu_id;
    }

    public void setObu_id(String obu_id) {
        this.obu_id = obu_id;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getIssuer_identifier() {
        return issuer_identifier;
    }

    public void setIssuer_identifier(String issuer_identifier) {
        this.issuer_identifier = issuer_identifier;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public int getDeduct_amount() {
        return deduct_amount;
    }

    public void setDeduct_amount(int deduct_amount) {
        this.deduct_amount = deduct_amount;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * 0 means the flattened contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twenty-one values are written here in field order; a new field needs a write here and a
        // matching read at the same position in the Parcel constructor, or each later value lands
        // in the wrong field.
        dest.writeInt(this.trans_before_balance);
        dest.writeInt(this.balance);
        // writeString accepts null and readString gives null back, so unset string fields survive
        // the round trip.
        dest.writeString(this.plate_type_code);
        dest.writeString(this.card_chip_no);
        dest.writeString(this.psam_id);
        dest.writeString(this.terminal_id);
        dest.writeString(this.card_serial_no);
        dest.writeString(this.psam_serial_no);
        dest.writeString(this.card_rnd);
        dest.writeString(this.tac);
        dest.writeString(this.card_net_no);
        dest.writeString(this.card_type);
        dest.writeString(this.trans_time);
        dest.writeString(this.obu_id);
        dest.writeString(this.vehicle_type);
        dest.writeString(this.issuer_identifier);
        dest.writeString(this.serial_number);
        // This int sits between strings, so the reader must call readInt at exactly this position,
        // not readString.
        dest.writeInt(this.deduct_amount);
        dest.writeString(this.plateNum);
        // payMoney is the only double, paired with readDouble in the constructor.
        dest.writeDouble(this.payMoney);
        dest.writeString(this.payTime);
    }

    /**
     * No-arg constructor for building a bean through setters; strings start null and numbers 0.
     */
    public EtcPayBean() {
    }

    /**
     * Reads values back in the exact order writeToParcel wrote them; it is protected and reached
     * through CREATOR.
     */
    protected EtcPayBean(Parcel in) {
        this.trans_before_balance = in.readInt();
        this.balance = in.readInt();
        this.plate_type_code = in.readString();
        this.card_chip_no = in.readString();
        this.psam_id = in.readString();
        this.terminal_id = in.readString();
        this.card_serial_no = in.readString();
        this.psam_serial_no = in.readString();
        this.card_rnd = in.readString();
        this.tac = in.readString();
        this.card_net_no = in.readString();
        this.card_type = in.readString();
        this.trans_time = in.readString();
        this.obu_id = in.readString();
        this.vehicle_type = in.readString();
        this.issuer_identifier = in.readString();
        this.serial_number = in.readString();
        // Matches the writeInt of deduct_amount, the int that follows serial_number.
        this.deduct_amount = in.readInt();
        this.plateNum = in.readString();
        this.payMoney = in.readDouble();
        this.payTime = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to unmarshal the class; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<EtcPayBean> CREATOR = new Creator<EtcPayBean>() {
        @Override
        public EtcPayBean createFromParcel(Parcel source) {
            return new EtcPayBean(source);
        }

        @Override
        public EtcPayBean[] newArray(int size) {
            return new EtcPayBean[size];
        }
    };
}
