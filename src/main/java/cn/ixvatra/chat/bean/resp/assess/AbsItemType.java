/*
 * Gives list items an int item type, set by subclasses and read through getItemType.
 */
package cn.ixvatra.chat.bean.resp.assess;

public abstract class AbsItemType{

    //recyclerview的item类型
    public int mItemType;

    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int mItemType) {
        this.mItemType = mItemType;
    }

}
