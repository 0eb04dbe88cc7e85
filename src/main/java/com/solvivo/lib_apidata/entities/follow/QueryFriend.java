/*
 * Friend query response: BaseEntity carries a DataBean with a total count and one list of entries,
 * each a pid, nickname, avatar and follow state.
 */
package com.solvivo.lib_apidata.entities.follow;

import com.solvivo.lib_apidata.entities.BaseEntity;

import java.util.List;

public class QueryFriend extends BaseEntity<QueryFriend.DataBean> {

    public static class DataBean {
        private int total;
        /**
         * Nothing here ties total to items.size(); the two are read separately.
         */
        private List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String pid;
            private String nickname;
            private String avatar;
            private int followState;

            public String getPid() {
                return pid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getFollowState() {
                return followState;
            }

            /**
             * followState is the only field with a setter, so an entry's follow state can change
             * after parsing while the rest stays fixed.
             */
            public void setFollowState(int followState) {
                this.followState = followState;
            }
        }
    }
}
