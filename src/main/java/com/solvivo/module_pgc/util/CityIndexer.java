/*
 * Groups cities under their first letter for an indexed list. buildSections sorts the list by
 * upper-cased name, then walks it once, adding a Section for each run of cities that share an
 * upper-cased first letter.
 */
package com.solvivo.module_pgc.util;

import com.solvivo.lib_apidata.entities.Section;
import com.solvivo.lib_apidata.entities.channel.CityBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityIndexer {

    public static final Comparator<CityBean> nameComparator = new Comparator<CityBean>() {
        @Override
        public int compare(CityBean left, CityBean right) {
            return left.getName().toUpperCase().compareTo(right.getName().toUpperCase());
        }
    };

    public static List<Section> buildSections(List<CityBean> cityList) {
        List<Section> sections = new ArrayList<>();
        // Sorts the caller's list in place; every name must be non-null and non-empty.
        Collections.sort(cityList, nameComparator);

        // count is how many cities the current run holds so far, so i - count is the index of the
        // run's first city.
        int count = 0;
        String lastAndCurLetter = null;
        // Example: Abu, Acc, Bay reaches count 2 by i = 2, where the letter changes on the last
        // city, adding sections (0, A, 2) and (2, B, 1); an empty list yields no sections.
        for (int i = 0; i < cityList.size(); i++) {
            String lastAndCurLetterNew = cityList.get(i).getName().substring(0, 1).toUpperCase();

            if (lastAndCurLetter == null) {
                lastAndCurLetter = lastAndCurLetterNew;
            }

            if (lastAndCurLetter.compareTo(lastAndCurLetterNew) == 0) {
                if (i == cityList.size() - 1) {
                    sections.add(new Section(i - count, lastAndCurLetter, count + 1));
                }
                count++;
            } else {
                // the last city starts a new letter: close the previous section and add its own
                if (i == cityList.size() - 1) {
                    sections.add(new Section(i - count, lastAndCurLetter, count));
                    sections.add(new Section(i, lastAndCurLetterNew, 1));
                    continue;
                }
                sections.add(new Section(i - count, lastAndCurLetter, count));
                count = 1;
            }
            lastAndCurLetter = lastAndCurLetterNew;
        }
        return sections;
    }
}
