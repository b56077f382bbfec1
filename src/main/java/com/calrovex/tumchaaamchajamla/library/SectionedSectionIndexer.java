package com.calrovex.tumchaaamchajamla.library;

import android.widget.SectionIndexer;

/**
 * SectionIndexer over a list made of consecutive sections. Item positions run through the
 * sections in order: with sections "A" (3 items) and "B" (2 items), positions 0-2 are in section
 * 0 and positions 3-4 in section 1.
 */
public class SectionedSectionIndexer implements SectionIndexer {

    /**
     * One named section and its items.
     */
    public static abstract class SimpleSection {
        private String name;

        public void setName(String name) {
            this.name = name;
        }

        public abstract int getItemsCount();

        public abstract Object getItem(int pos);

        @Override
        public String toString() {
            // Fast-scroll overlays show a section by its toString.
            return name;
        }
    }

    private final SimpleSection[] sections;
    /**
     * sectionStarts[i] is the position of section i's first item.
     */
    private final int[] sectionStarts;

    public SectionedSectionIndexer(SimpleSection[] sections) {
        this.sections = sections;
        this.sectionStarts = new int[sections.length];
        int position = 0;
        for (int i = 0; i < sections.length; i++) {
            sectionStarts[i] = position;
            position += sections[i].getItemsCount();
        }
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sections.length == 0) {
            return 0;
        }
        int index = Math.max(0, Math.min(sectionIndex, sections.length - 1));
        return sectionStarts[index];
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        for (int i = 0; i < sectionStarts.length; i++) {
            if (sectionStarts[i] <= position) {
                section = i;
            }
        }
        return section;
    }
}
