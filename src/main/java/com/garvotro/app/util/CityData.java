package com.garvotro.app.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * City names and their ids (the administrative division codes the profile sends as "city"), same
 * index in both lists: the municipalities, the provincial capitals and a few large cities.
 */
public class CityData {

    public static final List<Long> ids = Collections.unmodifiableList(Arrays.asList(
            110100L, 120100L, 310100L, 500100L, 130100L, 140100L, 150100L, 210100L, 210200L,
            220100L, 230100L, 320100L, 320500L, 330100L, 330200L, 340100L, 350100L, 350200L,
            360100L, 370100L, 370200L, 410100L, 420100L, 430100L, 440100L, 440300L, 450100L,
            460100L, 510100L, 520100L, 530100L, 540100L, 610100L, 620100L, 630100L, 640100L,
            650100L, 710000L, 810000L, 820000L, 990100L, 999999L));

    public static final List<String> names = Collections.unmodifiableList(Arrays.asList(
            "北京", "天津", "上海", "重庆", "石家庄", "太原", "呼和浩特", "沈阳", "大连",
            "长春", "哈尔滨", "南京", "苏州", "杭州", "宁波", "合肥", "福州", "厦门",
            "南昌", "济南", "青岛", "郑州", "武汉", "长沙", "广州", "深圳", "南宁",
            "海口", "成都", "贵阳", "昆明", "拉萨", "西安", "兰州", "西宁", "银川",
            "乌鲁木齐", "台湾", "香港", "澳门", "海外", "其他"));

    public static final List<Long> cityIds = ids;
    public static final List<String> cityNames = names;
}
