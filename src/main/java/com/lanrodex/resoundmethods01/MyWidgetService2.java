package com.lanrodex.resoundmethods01;

/**
 * Service behind the second home screen widget: MyWidgetService with the second widget's layout,
 * provider and notification.
 */
public class MyWidgetService2 extends MyWidgetService {

    public MyWidgetService2() {
        // Notification id 2 keeps this foreground notification apart from the first service's id
        // 1.
        super(R.layout.widget2, MyWidgetProvider2.class, 2);
    }
}
