/*
 * Success, message and the home_banner list of BannerModel, which starts empty rather than null.
 */
package com.dorvatec.app.responsemodel;

import java.util.ArrayList;

public class HomeBannerAPIrespnse extends BaseResponse {

    ArrayList<BannerModel> home_banner = new ArrayList<>();

    public ArrayList<BannerModel> getHome_banner() {
        return home_banner;
    }
}
