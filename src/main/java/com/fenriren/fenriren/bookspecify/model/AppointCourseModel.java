package com.fenriren.fenriren.bookspecify.model;

import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;

/** Row of /app/appoint/appointCourse, the same record as SelectSpecifyModel. */
public class AppointCourseModel extends SelectSpecifyModel {
}
