/*
 * Builds three-level picker data from the bundled asset named address, read line by line as UTF-8.
 * Each line holds a code and a name separated by whitespace, and the code's trailing zeros decide
 * whether the name starts a new province, starts a new city or is a district of the current city.
 * The names are gathered into parallel lists, so index i of the provinces matches index i of the
 * city and district lists, and then wrapped in AddressPicker.AddressData.
 */
package com.lorbelia.loan.loan.limit.address;

import android.content.Context;

import com.lorbelia.view.pickers.picker.AddressPicker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AddressDataLoader {

    public static AddressPicker.AddressData loadAddressData(Context context) {
        InputStream inputStream = null;
        List<String> provinceList = new ArrayList<>();
        List<List<String>> cityList = new ArrayList<>();
        List<List<List<String>>> districtList = new ArrayList<>();
        List<String> currentCities = new ArrayList<>();
        List<List<String>> currentDistricts = new ArrayList<>();
        List<String> currentDistrictNames = new ArrayList<>();
        try {
            inputStream = context.getAssets().open("address");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            final String TAB = "\\s+";
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(TAB);
                // Ideographic spaces (U+3000) are turned into ASCII spaces first because trim()
                // only strips characters up to U+0020.
                String code = parts[0].replace('\u3000', ' ').trim();
                String name = parts[1].replace('\u3000', ' ').trim();
                // The test with more zeros must come first: 110000 is a province, 110100 a city
                // and 110101 a district, but reversed every province would also match 00.
                if (code.endsWith("0000")) {
                    // province
                    if (!provinceList.isEmpty()) {
                        // Closes the previous province by attaching its last city's districts,
                        // then storing its cities and districts at the same index as its name.
                        cityList.add(currentCities);
                        currentCities = new ArrayList<>();
                        currentDistricts.add(currentDistrictNames);
                        currentDistrictNames = new ArrayList<>();
                        districtList.add(currentDistricts);
                        currentDistricts = new ArrayList<>();
                    }
                    provinceList.add(name);
                } else if (code.endsWith("00")) {
                    // city
                    if (!currentCities.isEmpty()) {
                        currentDistricts.add(currentDistrictNames);
                        currentDistrictNames = new ArrayList<>();
                    }
                    currentCities.add(name);
                } else {
                    currentDistrictNames.add(name);
                }
            }
            // final save operation
            currentDistricts.add(currentDistrictNames);
            cityList.add(currentCities);
            districtList.add(currentDistricts);

        } catch (IOException e) {
            // On an IOException the final save is skipped, so the lists are returned exactly as
            // far as they were built.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        final AddressPicker.AddressData provinceData = new AddressPicker.AddressData(provinceList, cityList, districtList);
        return provinceData;
    }

}
