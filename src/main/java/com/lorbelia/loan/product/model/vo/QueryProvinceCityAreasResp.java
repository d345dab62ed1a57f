package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

/**
 * @Description: 省市区返回报文：省下有市，市下有区
 */
public class QueryProvinceCityAreasResp extends SuperResp {

    public ProvinceCityAreas data;

    public static class ProvinceCityAreas {

        public List<Province> body;

        public static class Province {
            public String id;
            public String name;
            public List<City> child;

            public static class City {
                public String id;
                public String name;
                public List<Areas> child;

                public static class Areas {
                    public String id;
                    public String name;
                }
            }
        }
    }
}
