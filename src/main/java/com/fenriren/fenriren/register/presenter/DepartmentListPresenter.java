package com.fenriren.fenriren.register.presenter;

public interface DepartmentListPresenter {
    /**
     * 根据学校ID查找院系专业列表
     * @param collegeId
     * @param collegeName
     */
    void getDepartment(int collegeId,String collegeName);
}
