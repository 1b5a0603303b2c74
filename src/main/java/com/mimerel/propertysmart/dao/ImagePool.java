package com.mimerel.propertysmart.dao;

/**
 * 待上传图片实体类
 */
@Table(name = "imagepooldao")
public class ImagePool {

    /**
     * 图片本地路径
     */
    @Column(name = "imagepath", type = "VARCHAR", length = 500)
    @Id
    public String imagePath;
}
