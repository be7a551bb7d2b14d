/*
 * Holds six user lists: one each for day, week, month, quarter and year, plus topUsers, which
 * carries no period in its name.
 */
package com.garvotro.app.response;

import com.garvotro.app.model.persistent.UserModel;

import java.util.List;

public class RankUserData {
    public List<UserModel> dayTopUsers;
    public List<UserModel> weekTopUsers;
    public List<UserModel> monthTopUsers;
    public List<UserModel> quarterTopUsers;
    public List<UserModel> yearTopUsers;
    public List<UserModel> topUsers;
}
