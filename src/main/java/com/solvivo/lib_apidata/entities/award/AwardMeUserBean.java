/*
 * Bundles a User, a contact string and two nested read-only holders. UserAsset keeps reward and
 * todayScore as Strings. CheckInDto keeps isCheckIn and coin as ints. None of these classes has
 * setters, so their values are never changed through this code.
 */
package com.solvivo.lib_apidata.entities.award;

import com.solvivo.lib_apidata.entities.User;

public class AwardMeUserBean {
    private User user;
    private String contact;
    private UserAsset userAsset;
    private CheckInDto checkInDto;

    public User getUser() {
        return user;
    }

    public String getContact() {
        return contact;
    }

    public UserAsset getUserAsset() {
        return userAsset;
    }

    public CheckInDto getCheckInDto() {
        return checkInDto;
    }

    public static class UserAsset {
        private String reward;
        private String todayScore;

        public String getReward() {
            return reward;
        }

        public String getTodayScore() {
            return todayScore;
        }
    }

    public static class CheckInDto {
        /**
         * An int flag, not a boolean; the meanings of its values are not defined here.
         */
        private int isCheckIn;
        private int coin;

        public int getIsCheckIn() {
            return isCheckIn;
        }

        public int getCoin() {
            return coin;
        }
    }
}
