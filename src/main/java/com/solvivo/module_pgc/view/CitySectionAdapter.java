/*
 * Turns a city list into index sections for a section scroller. The constructor passes the list to
 * CityIndexer once, and every query then reads those sections, each with a start index, a title
 * and a weight that is its length in rows.
 */
package com.solvivo.module_pgc.view;

import com.solvivo.lib_apidata.entities.Section;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_common.widget.scroller.SectionScrollAdapter;
import com.solvivo.module_pgc.util.CityIndexer;

import java.util.Iterator;
import java.util.List;

public class CitySectionAdapter implements SectionScrollAdapter {
    private List<CityBean> cities;
    private List<Section> sections;

    public CitySectionAdapter(List<CityBean> cities) {
        setCities(cities);
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public String getSectionTitle(int position) {
        return sections.get(position).getTitle();
    }

    @Override
    public int getSectionWeight(int position) {
        return sections.get(position).getWeight();
    }

    /**
     * Returns null when there are no sections, and positions past the last range fall back to the
     * last section.
     */
    public Section findSection(int position) {
        if (sections.size() == 0) {
            return null;
        }

        Iterator<Section> iterator = sections.iterator();
        while (iterator.hasNext()) {
            Section section = iterator.next();
            // A section covers index up to index+weight-1. With sections starting at 0 and 3 and
            // weights 3 and 2, position 4 fails 4 < 3, then passes 4 < 5, so it maps to the second
            // section.
            if (position < section.getIndex() + section.getWeight()) {
                return section;
            }
        }

        return sections.get(sections.size() - 1);
    }

    public int getSectionStart(int sectionIndex) {
        return sections.get(sectionIndex).getIndex();
    }

    public int findSectionIndex(int position) {
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            if (position < section.getIndex() + section.getWeight()) {
                return i;
            }
        }

        // With no sections this returns -1.
        return sections.size() - 1;
    }

    private void setCities(List<CityBean> cities) {
        this.cities = cities;
        sections = CityIndexer.buildSections(this.cities);
    }
}
