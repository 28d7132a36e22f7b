package com.fenriren.fenriren.mine.model;

/** Return record: the same record as ChangeBookModel, with the return labels. */
public class ReturnBookModel extends ChangeBookModel {
    private static final String[] STATES = {"审核中", "退书成功", "审核失败"};
    private static final String[] ACTIONS = {"取消退书", "删除订单", "删除订单"};

    @Override
    public String getStateString() {
        return label(STATES);
    }

    @Override
    public String getActionString() {
        return label(ACTIONS);
    }
}
