/*
 * Carries one check item: text fields, an int flag and a list of DotCheckItem values, and it can
 * be flattened into an Android Parcel and rebuilt from one. writeToParcel and the protected Parcel
 * constructor must walk the fields in the same order. CREATOR is the entry point Android uses to
 * reach that constructor, and toString prints every field for logging.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EquipmentTaskBean implements Parcelable {

    private String number;
    private String standardItemName;
    private String equipmentTaskType;
    private String workHour;
    private String itemClaim;
    private String checkMethod;
    private String itemCode;
    /**
     * An int that defaults to 0 when never set; it is the last value parceled, written with
     * writeInt after all strings and the list.
     */
    private  int actionable;

    public String getResultExplain() {
        return resultExplain;
    }

    /**
     * Fields appear in neither declaration nor parcel order; itemvalueCopies prints through
     * ArrayList.toString, so each element shows via its own toString, e.g. itemvalueCopies=[] when
     * empty, and a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "EquipmentTaskBean{" +
                "actionable=" + actionable +
                ", number='" + number + '\'' +
                ", standardItemName='" + standardItemName + '\'' +
                ", equipmentTaskType='" + equipmentTaskType + '\'' +
                ", workHour='" + workHour + '\'' +
                ", itemClaim='" + itemClaim + '\'' +
                ", checkMethod='" + checkMethod + '\'' +
                ", itemvalueCopies=" + itemvalueCopies +
                ", itemCode='" + itemCode + '\'' +
                ", standardItemCopyId='" + standardItemCopyId + '\'' +
                ", resultExplain='" + resultExplain + '\'' +
                '}';
    }

    public void setResultExplain(String resultExplain) {
        this.resultExplain = resultExplain;
    }

    /**
     * These fields are declared after some accessors, but only the parcel order, not the
     * declaration order, must match between writer and reader.
     */
    private String standardItemCopyId;
    private String resultExplain;
    private ArrayList<DotCheckItem> itemvalueCopies=new ArrayList<>();

    public int getActionable() {
        return actionable;
    }

    public void setActionable(int actionable) {
        this.actionable = actionable;
    }

    public String getStandardItemCopyId() {
        return standardItemCopyId;
    }

    public void setStandardItemCopyId(String standardItemCopyId) {
        this.standardItemCopyId = standardItemCopyId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStandardItemName() {
        return standardItemName;
    }

    public void setStandardItemName(String standardItemName) {
        this.standardItemName = standardItemName;
    }

    public String getEquipmentTaskType() {
        return equipmentTaskType;
    }

    public void setEquipmentTaskType(String equipmentTaskType) {
        this.equipmentTaskType = equipmentTaskType;
    }

    public String getWorkHour() {
        return workHour;
    }

    public void setWorkHour(String workHour) {
        this.workHour = workHour;
    }

    public String getItemClaim() {
        return itemClaim;
    }

    public void setItemClaim(String itemClaim) {
        this.itemClaim = itemClaim;
    }

    public String getCheckMethod() {
        return checkMethod;
    }

    public void setCheckMethod(String checkMethod) {
        this.checkMethod = checkMethod;
    }

    public ArrayList<DotCheckItem> getItemvalueCopies() {
        return itemvalueCopies;
    }

    public void setItemvalueCopies(ArrayList<DotCheckItem> itemvalueCopies) {
        this.itemvalueCopies = itemvalueCopies;
    }

    /**
     * Used to build an instance field by field with the setters; the Parcel constructor is
     * protected and is reached from CREATOR.
     */
    public EquipmentTaskBean() {
    }

    /**
     * Reads values back in the exact order writeToParcel wrote them. A Parcel keeps no field
     * names, so swapping two readString calls silently swaps those fields, and moving a read
     * across the list or the int shifts every later value.
     */
    protected EquipmentTaskBean(Parcel in) {
        number = in.readString();
        standardItemName = in.readString();
        equipmentTaskType = in.readString();
        workHour = in.readString();
        itemClaim = in.readString();
        checkMethod = in.readString();
        // readList appends into the list it is given, so a fresh empty list is set first; a list
        // that already held entries would keep them ahead of the read ones.
        itemvalueCopies = new ArrayList<>();  
        // writeList records each element's type along with its value, and readList uses the
        // DotCheckItem class loader to load the classes of the parceled elements when it rebuilds
        // them.
        in.readList(itemvalueCopies,DotCheckItem.class.getClassLoader());
        itemCode = in.readString();
        standardItemCopyId = in.readString();
        resultExplain = in.readString();
        actionable = in.readInt();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to unmarshal the type;
     * newArray returns an array of the given size filled with null.
     */
    public static final Creator<EquipmentTaskBean> CREATOR = new Creator<EquipmentTaskBean>() {
        @Override
        public EquipmentTaskBean createFromParcel(Parcel in) {
            return new EquipmentTaskBean(in);
        }

        @Override
        public EquipmentTaskBean[] newArray(int size) {
            return new EquipmentTaskBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the format the constructor above reads: six strings, the item list, then three
     * strings, then the actionable int. Change both sides together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(number);
        parcel.writeString(standardItemName);
        parcel.writeString(equipmentTaskType);
        parcel.writeString(workHour);
        parcel.writeString(itemClaim);
        parcel.writeString(checkMethod);
        parcel.writeList(itemvalueCopies);
        parcel.writeString(itemCode);
        parcel.writeString(standardItemCopyId);
        parcel.writeString(resultExplain);
        parcel.writeInt(actionable);
    }

}
