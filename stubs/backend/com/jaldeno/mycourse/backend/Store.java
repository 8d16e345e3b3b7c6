/*
 * A stand-in for the app's PHP backend, which can't be had here: the in-memory data it serves,
 * seeded from seed.json beside this file (a class-path resource). Changes made by the calls stay
 * in memory for the life of the JVM. Tests read it through Backend.store().
 */
package com.jaldeno.mycourse.backend;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    /** Reads and writes the private fields below; unknown JSON properties are ignored. */
    static final ObjectMapper JSON = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static final class Directorate {
        private int id;
        private String name;
    }

    public static final class Governorate {
        private int id;
        private String name;
        private List<Directorate> directorates = new ArrayList<>();

        public int id() { return id; }
        public String name() { return name; }
        boolean has(int directorateId) {
            for (Directorate d : directorates) if (d.id == directorateId) return true;
            return false;
        }
    }

    public static final class Department {
        private int id;
        private String name;

        public String name() { return name; }
    }

    /** Serialised as is; governorate is linked after loading. */
    public static final class Institute {
        private int id;
        private String name, address, mobile, imgUrl;
        private double latitude, longitude;
        private int governorateId, directorateId;
        private Governorate governorate;

        public int id() { return id; }
        public String name() { return name; }
        public int governorateId() { return governorateId; }
        public int directorateId() { return directorateId; }
        public double latitude() { return latitude; }
        public double longitude() { return longitude; }
    }

    public static final class Course {
        private int id;
        private String name, description, presenter, imgUrl;
        private int departmentId, instituteId, watches, startInDays, addedDaysAgo;
        private boolean stability;
        private String startTime, endTime; // "HH:mm"
        // not in the seed
        private long addedAt;
        private Department department;
        private Institute institute;
        private final Set<Integer> likers = new LinkedHashSet<>(), attendees = new LinkedHashSet<>(); // likers: in the seed

        public int id() { return id; }
        public String name() { return name; }
        public String description() { return description; }
        public String presenter() { return presenter; }
        public String imgUrl() { return imgUrl; }
        public boolean pinned() { return stability; }
        /** The number of students who like it now. */
        public int likes() { return likers.size(); }
        public int watches() { return watches; }
        public boolean likedBy(int studentId) { return likers.contains(studentId); }
        public boolean attendedBy(int studentId) { return attendees.contains(studentId); }
        /** Ids of the students who like it now, in the order they liked it. */
        public List<Integer> likers() { return new ArrayList<>(likers); }
        public Department department() { return department; }
        public Institute institute() { return institute; }
        public long addedAt() { return addedAt; }
        /** Midnight of the start day, epoch ms in the JVM's default time zone. */
        public long startDate() { return at(null); }
        public long startTime() { return at(startTime); }
        public long endTime() { return at(endTime); }
        public boolean morning() { return LocalTime.parse(startTime).getHour() < 12; }

        private long at(String hhmm) {
            LocalTime time = hhmm == null ? LocalTime.MIDNIGHT : LocalTime.parse(hhmm);
            return LocalDate.now().plusDays(startInDays).atTime(time)
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }

        void like(int studentId, boolean on) { if (on) likers.add(studentId); else likers.remove(studentId); }
        void attend(int studentId, boolean on) { if (on) attendees.add(studentId); else attendees.remove(studentId); }
        void watch() { watches++; }
    }

    /** A student as stored: the shape of the app's StudentSavable (register reads it as is). */
    public static final class Student {
        private int id;
        private String name, mobile, password, imgUrl;
        private double latitude, longitude;
        private int governorateId, directorateId;
        private List<String> coursesInterested = new ArrayList<>();

        public int id() { return id; }
        public String name() { return name; }
        public String mobile() { return mobile; }
        /** MD5 hex, as the app sends it. */
        public String password() { return password; }
        public String imgUrl() { return imgUrl; }
        public double latitude() { return latitude; }
        public double longitude() { return longitude; }
        public int governorateId() { return governorateId; }
        public int directorateId() { return directorateId; }
        public List<String> coursesInterested() { return coursesInterested; }
    }

    public static final class Proposal {
        private final int studentId;
        private final String content;

        Proposal(int studentId, String content) { this.studentId = studentId; this.content = content; }
        public int studentId() { return studentId; }
        public String content() { return content; }
    }

    private static final class Seed {
        List<Governorate> governorates;
        List<Department> departments;
        List<Institute> institutes;
        List<Course> courses;
        List<Student> students;
    }

    final List<Governorate> governorates;
    final List<Department> departments;
    final List<Institute> institutes;
    final List<Course> courses;
    final List<Student> students;
    private final List<Proposal> proposals = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    private Store(Seed seed) {
        governorates = seed.governorates;
        departments = seed.departments;
        institutes = seed.institutes;
        courses = seed.courses;
        students = seed.students;
        long now = System.currentTimeMillis();
        for (Institute i : institutes) i.governorate = governorate(i.governorateId);
        for (Course c : courses) {
            c.institute = institute(c.instituteId);
            c.department = department(c.departmentId);
            c.addedAt = now - c.addedDaysAgo * 86_400_000L;
        }
    }

    static Store load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            return new Store(JSON.readValue(in, Seed.class));
        }
    }

    // Lookups; null when unknown.

    public synchronized Course course(int id) {
        for (Course c : courses) if (c.id == id) return c;
        return null;
    }

    public synchronized Student student(int id) {
        for (Student s : students) if (s.id == id) return s;
        return null;
    }

    public synchronized Student studentByMobile(String mobile) {
        for (Student s : students) if (s.mobile != null && s.mobile.equals(mobile)) return s;
        return null;
    }

    public synchronized Institute institute(int id) {
        for (Institute i : institutes) if (i.id == id) return i;
        return null;
    }

    public synchronized Governorate governorate(int id) {
        for (Governorate g : governorates) if (g.id == id) return g;
        return null;
    }

    Department department(int id) {
        for (Department d : departments) if (d.id == id) return d;
        return null;
    }

    public synchronized List<Proposal> proposals() { return new ArrayList<>(proposals); }

    /** The bytes uploaded under that file name (e.g. "3f2a....jpg"), or null. */
    public synchronized byte[] upload(String name) { return uploads.get(name); }

    // Changes, called by Backend under the store's lock.

    void propose(int studentId, String content) { proposals.add(new Proposal(studentId, content)); }

    void putUpload(String name, byte[] bytes) { uploads.put(name, bytes); }

    /** Saves s as a new student (id 0) or over the student with its id; a null password keeps the old one. */
    Student save(Student s) {
        if (s.coursesInterested == null) s.coursesInterested = new ArrayList<>();
        Student old = student(s.id);
        if (old == null) {
            int max = 0;
            for (Student t : students) max = Math.max(max, t.id);
            s.id = max + 1;
            students.add(s);
        } else {
            if (s.password == null) s.password = old.password;
            students.set(students.indexOf(old), s);
        }
        return s;
    }
}
