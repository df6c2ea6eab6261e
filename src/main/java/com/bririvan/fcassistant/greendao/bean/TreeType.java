package com.bririvan.fcassistant.greendao.bean;

/**
 * 树种表
 */
public class TreeType {

    private Long id;
    private String tree_name;


    public String getTree_name() {
        return tree_name;
    }

    public void setTree_name(String tree_name) {
        this.tree_name = tree_name;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public TreeType(Long id, String tree_name) {
        this.id = id;
        this.tree_name = tree_name;
    }

    public TreeType() {
    }

    /**
     * Two tree types are equal when their names match; ids are ignored, and a type with no name
     * matches none. Objects of any other type fall back to identity comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof TreeType) {
            TreeType i = (TreeType) obj;
            if (i.getTree_name() != null && i.getTree_name().equals(this.getTree_name())) {
                return true;
            }
            return false;
        }

        return super.equals(obj);
    }
}
